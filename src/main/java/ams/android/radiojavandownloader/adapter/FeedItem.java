/*
 * Plain data holder for one feed entry: an int id plus eight string fields, set all at once by the
 * full constructor or one by one through setters. FeedListAdapter reads these values to fill a
 * row, to build the download file name from artist and song, and to make the share text.
 */
package ams.android.radiojavandownloader.adapter;

public class FeedItem {
	private int id;
	/**
	 * File size and count are kept as text. FeedListAdapter parses filesize as a float byte count,
	 * so a non-numeric value fails there, not here.
	 */
	private String songname, artistname, imageurl, imageurlthumb, mp3url,
			description, filesize, count;

	public FeedItem() {
	}

	/**
	 * Stores each argument exactly as passed, in field order, with no null or format checks.
	 */
	public FeedItem(int id, String songname, String artistname, String imageurl,
			String imageurlthumb, String mp3url, String description,
			String filesize, String count) {
		super();
		this.id = id;
		this.songname = songname;
		this.artistname = artistname;
		this.imageurl = imageurl;
		this.imageurlthumb = imageurlthumb;
		this.mp3url = mp3url;
		this.description = description;
		this.filesize = filesize;
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSongName() {
		return songname;
	}

	public void setSongName(String songName) {
		this.songname = songName;
	}

	public String getArtistName() {
		return artistname;
	}

	public void setArtistName(String artistName) {
		this.artistname = artistName;
	}

	public String getImageURL() {
		return imageurl;
	}

	public void setImageURL(String imageURL) {
		this.imageurl = imageURL;
	}

	public String getImageURLThumb() {
		return imageurlthumb;
	}

	public void setImageURLThumb(String imageURLthumb) {
		this.imageurlthumb = imageURLthumb;
	}

	public String getMp3URL() {
		return mp3url;
	}

	public void setMp3URL(String mp3URL) {
		this.mp3url = mp3URL;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileSize() {
		return filesize;
	}

	public void setFileSize(String fileSize) {
		this.filesize = fileSize;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}

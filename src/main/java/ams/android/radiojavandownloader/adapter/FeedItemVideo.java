/*
 * Data holder for one video entry, shaped like FeedItem but with three video links and three
 * matching file sizes in place of a single mp3 link and size. Values come in through the full
 * constructor or the setters and go out unchanged through the getters. No field is checked or
 * derived.
 */
package ams.android.radiojavandownloader.adapter;

public class FeedItemVideo {
	private int id;
	/**
	 * Each link pairs with the size of the same number, so filesizeq2 belongs with videoq2url. All
	 * sizes and the count are stored as text, not numbers.
	 */
	private String songname, artistname, imageurl, imageurlthumb, videoq1url,
			videoq2url, videoq3url, description, filesizeq1, filesizeq2,
			filesizeq3, count;

	public FeedItemVideo() {
	}

	/**
	 * Parameters follow the field order, and each is stored as passed, nulls included.
	 */
	public FeedItemVideo(int id, String songname, String artistname,
			String imageurl, String imageurlthumb, String videoq1url,
			String videoq2url, String videoq3url, String description,
			String filesizeq1, String filesizeq2, String filesizeq3,
			String count) {
		super();
		this.id = id;
		this.songname = songname;
		this.artistname = artistname;
		this.imageurl = imageurl;
		this.imageurlthumb = imageurlthumb;
		this.videoq1url = videoq1url;
		this.videoq2url = videoq2url;
		this.videoq3url = videoq3url;
		this.description = description;
		this.filesizeq1 = filesizeq1;
		this.filesizeq2 = filesizeq2;
		this.filesizeq3 = filesizeq3;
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

	/**
	 * Returns the link of the first quality slot. Nothing in this class says which resolution each
	 * slot holds.
	 */
	public String getVideoQ1url() {
		return videoq1url;
	}

	public void setVideoQ1url(String videoq1url) {
		this.videoq1url = videoq1url;
	}

	public String getVideoQ2url() {
		return videoq2url;
	}

	public void setVideoQ2url(String videoq2url) {
		this.videoq2url = videoq2url;
	}

	public String getVideoQ3url() {
		return videoq3url;
	}

	public void setVideoQ3url(String videoq3url) {
		this.videoq3url = videoq3url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Size text for the first quality slot, kept unparsed like the count.
	 */
	public String getFileSizeQ1() {
		return filesizeq1;
	}

	public void setFileSizeQ1(String fileSizeQ1) {
		this.filesizeq1 = fileSizeQ1;
	}

	public String getFileSizeQ2() {
		return filesizeq2;
	}

	public void setFileSizeQ2(String fileSizeQ2) {
		this.filesizeq2 = fileSizeQ2;
	}

	public String getFileSizeQ3() {
		return filesizeq3;
	}

	public void setFileSizeQ3(String fileSizeQ3) {
		this.filesizeq3 = fileSizeQ3;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}

package cz.alvivel.ivysilani.objects;

/**
 * A titled link of the letter and genre lists; the link is what the programme list is asked for.
 */
public class LinkName {

	private String title;
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}

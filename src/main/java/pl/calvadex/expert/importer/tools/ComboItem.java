package pl.calvadex.expert.importer.tools;

/**
 * An item of a combo box: an id with the name that the box shows.
 */
public class ComboItem {

	private int id;
	private String name;

	public ComboItem() {
	}

	public ComboItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}

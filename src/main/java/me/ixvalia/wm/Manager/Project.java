package me.ixvalia.wm.Manager;

import java.util.List;

/**
 * A build project. The id is the name in lower case and names the project's world. ProjectManager
 * keeps one object per project and saves its state.
 */
public class Project {

	private String id;
	private String name;
	private String creator;
	private List<String> member;
	private boolean enter;
	private String location;

	public Project(String name, String creator, List<String> member, boolean enter, String location) {
		this.id = name.toLowerCase();
		this.name = name;
		this.creator = creator;
		this.member = member;
		this.enter = enter;
		this.location = location;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreator() {
		return creator;
	}

	/**
	 * The live list, so callers may remove names from it.
	 */
	public List<String> getMember() {
		return member;
	}

	public void setMember(List<String> member) {
		this.member = member;
	}

	public boolean isEnter() {
		return enter;
	}

	public void setEnter(boolean enter) {
		this.enter = enter;
	}

	/**
	 * The custom spawn as a LocationUtil string, or null while none is set.
	 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}

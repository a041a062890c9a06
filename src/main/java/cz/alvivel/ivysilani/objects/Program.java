package cz.alvivel.ivysilani.objects;

import java.util.ArrayList;

/**
 * One page of a programme list: its items and, for paged lists, the current and next page.
 */
public class Program {

	private ArrayList<ProgramItem> programItems;
	private int currentPage;
	private int nextPage;

	public ArrayList<ProgramItem> getProgramItems() {
		return programItems;
	}

	public void setProgramItems(ArrayList<ProgramItem> programItems) {
		this.programItems = programItems;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getNextPage() {
		return nextPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
}

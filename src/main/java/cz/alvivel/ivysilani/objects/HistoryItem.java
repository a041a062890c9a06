/*
 * Plain holder pairing a view index with the data object shown there, plus an optional detail
 * object and a public int arg1 that any caller may read or write; nothing is validated.
 */
package cz.alvivel.ivysilani.objects;

public class HistoryItem {
    private int viewIndex;
    private Object dataItem;
    private Object detailItem;
    public int arg1;

    /**
     * detailItem starts null until setDetailItem is called.
     */
    public HistoryItem(int viewIndex, Object dataItem) {
        this.viewIndex = viewIndex;
        this.dataItem = dataItem;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public Object getDataItem() {
        return dataItem;
    }

    public void setDataItem(Object dataItem) {
        this.dataItem = dataItem;
    }

    public void setDetailItem(Object detailItem) {
        this.detailItem = detailItem;
    }

    public Object getDetailItem() {
        return this.detailItem;
    }
}

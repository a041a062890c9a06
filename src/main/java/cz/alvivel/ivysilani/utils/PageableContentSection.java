/*
 * Tracks paging for one typed content section. load() asks the injected Loadable for the current
 * page. The caller then passes the resulting Program to update(), which records the server's next
 * page number and appends the items. loadNextPage() moves forward only while that recorded number
 * is above the current page. Because nextPage starts at 0, update() must run at least once before
 * any further page can be requested.
 */
package cz.alvivel.ivysilani.utils;

import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramItem;

import java.util.ArrayList;

public class PageableContentSection
{
    /**
     * Section type; passed to the Loadable, and compared with Constants.BONUSES to decide whether
     * items get flagged as bonuses.
     */
    private String type;
    private int resourceType;
    private int page;
    private int nextPage;
    ArrayList<ProgramItem> items;
    private final Loadable loadable;

    public PageableContentSection(Loadable loadable, String type, int resourceType)
    {
        this.loadable = loadable;
        this.type = type;
        this.resourceType = resourceType;
        page = 1;
    }

    public void loadNextPage()
    {
        if (hasNextPage())
        {
            // Increment before load() so the request uses the new page number.
            page++;
            load();
        }
    }

    public void load()
    {
        loadable.load(type, page, resourceType);
    }

    public void update(Program program)
    {
        // Any exception, for example from a null program or item list, is swallowed, keeping
        // whatever nextPage and items were already set.
        try
        {
            nextPage = program.getNextPage();

            // Lazily created, so items stays null until the first update reaches this step.
            if (items == null) items = new ArrayList<>();

            final ArrayList<ProgramItem> programItems = program.getProgramItems();

            if (type.equals(Constants.BONUSES))
            {
                for (ProgramItem programItem : programItems)
                {
                    programItem.setIsBonus(true);
                }
            }

            if (programItems.size() > 0)
            {
                items.addAll(programItems);
            }
        }
        catch (Exception e)
        {
        }
    }

    public boolean hasNextPage()
    {
        // For example, page 2 with nextPage 3 gives true, while nextPage 0 (never updated) or 2
        // gives false.
        return nextPage > page;
    }

    public String getType()
    {
        return type;
    }

    public int getPage()
    {
        return page;
    }

    public interface Loadable
    {
        void load(String type, int page, int resourceType);
    }
}

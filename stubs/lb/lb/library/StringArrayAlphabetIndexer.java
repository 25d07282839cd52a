// Stand-in for the pinned-header ListView library lb.library (not served here), written from its callers:
// sections by first letter over an array of names in list order.
package lb.library;

import android.widget.SectionIndexer;

import java.util.ArrayList;

public class StringArrayAlphabetIndexer implements SectionIndexer {

    private final SimpleSection[] sections;
    // start position of every section, in list order
    private final int[] sectionStarts;
    private final int itemCount;

    public StringArrayAlphabetIndexer(String[] items, boolean useOnlyUppercaseHeaders) {
        ArrayList<SimpleSection> sectionList = new ArrayList<SimpleSection>();
        ArrayList<Integer> startList = new ArrayList<Integer>();
        String current = null;
        for (int i = 0; i < items.length; i++) {
            String name = headerOf(items[i], useOnlyUppercaseHeaders);
            // a section is a run of neighbouring items with the same header
            if (!name.equals(current)) {
                current = name;
                sectionList.add(new SimpleSection(name));
                startList.add(i);
            }
        }
        sections = sectionList.toArray(new SimpleSection[sectionList.size()]);
        sectionStarts = new int[startList.size()];
        for (int i = 0; i < sectionStarts.length; i++) {
            sectionStarts[i] = startList.get(i);
        }
        itemCount = items.length;
    }

    private static String headerOf(String item, boolean useOnlyUppercaseHeaders) {
        String text = item == null ? "" : item.trim();
        if (text.length() == 0 || !Character.isLetter(text.charAt(0))) {
            return "#";
        }
        char first = text.charAt(0);
        return String.valueOf(useOnlyUppercaseHeaders ? Character.toUpperCase(first) : first);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sections.length == 0 || sectionIndex < 0) {
            return 0;
        }
        if (sectionIndex >= sections.length) {
            return itemCount;
        }
        return sectionStarts[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        while (section + 1 < sectionStarts.length && sectionStarts[section + 1] <= position) {
            section++;
        }
        return section;
    }

    public static class SimpleSection {

        private final String name;

        public SimpleSection(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        // the fast-scroll overlay shows a section by its text
        @Override
        public String toString() {
            return name;
        }
    }
}

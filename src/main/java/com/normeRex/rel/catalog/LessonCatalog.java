package com.normeRex.rel.catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalog of available lessons, kept both as an ordered list and as a
 * map keyed by lesson ID.
 */
public class LessonCatalog {

    /**
     * Class representing a lesson entry. This class holds the ID and
     * title of
     * a lesson and provides a convenient toString() representation for
     * lists.
     */
    public static class LessonEntry {
        /**
         * id is the key in lessonsById. Changing it after addLesson leaves the map entry under the
         * old key.
         */
        public String id;
        public String title;

        public LessonEntry(String id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public String toString() {
            // Lists built from these entries display only the title.
            return title;
        }
    }

    /**
     * List of lessons in order.
     */
    public static List<LessonEntry> lessons = new ArrayList<>();

    /**
     * Map from lesson ID to lesson entry for quick lookup.
     */
    public static Map<String, LessonEntry> lessonsById = new HashMap<>();

    static {
        // Populate the lessons list and the map in order.
        addLesson(new LessonEntry("LTn8yaOEo3g", "شرح متن الآجرومية - الدرس الأول"));
        // The order of these calls is the order of the lessons list.
        addLesson(new LessonEntry("aO1GXQ-rGiY", "شرح متن الآجرومية الدرس الثاني"));
        addLesson(new LessonEntry("fLE0wIWP45Q", "شرح متن الآجرومية الدرس الثالث"));
        addLesson(new LessonEntry("3t0TPuozBzw", "شرح الآجرومية الدرس الرابع"));
        addLesson(new LessonEntry("o9gj783RIio", "شرح متن الآجرومية الدرس الخامس"));
        addLesson(new LessonEntry("0srEXLcyT4I", "شرح الآجرومية الدرس السادس والأخير"));
    }

    /**
     * Helper method to add a lesson to both the list and the map.
     */
    private static void addLesson(LessonEntry entry) {
        // Both collections are public and mutable, so add only through here to keep them in step.
        // With a duplicate id the list keeps both entries, but the map keeps only the later one.
        lessons.add(entry);
        lessonsById.put(entry.id, entry);
    }
}

/*
 * Stores int arrays as comma-separated text in a private preferences file named after the app
 * package, and parses them back.
 */
package norromex.girls.women.lady.jeans.photo.editor.studio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int arrays stored in the app's preferences as comma-separated text.
 */
public class SharedPreferencesClass {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void storeIntArray(Context context, String key, int[] array) {
        StringBuilder text = new StringBuilder();
        for (int value : array) {
            // Puts a comma before every value but the first, so {0, 2} becomes "0,2" and an empty
            // array becomes "".
            text.append(text.length() == 0 ? "" : ",").append(value);
        }
        preferences(context).edit().putString(key, text.toString()).apply();
    }

    /**
     * The array stored under key, or an empty array when nothing is stored.
     */
    public static int[] retrieveIntArray(Context context, String key) {
        String text = preferences(context).getString(key, "");
        // Covers both a missing key and a stored empty array; splitting "" would give one empty
        // part, which parseInt rejects.
        if (text.isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split(",");
        int[] array = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            array[i] = Integer.parseInt(parts[i]);
        }
        return array;
    }
}

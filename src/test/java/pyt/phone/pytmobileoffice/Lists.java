package pyt.phone.pytmobileoffice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Test helper for the list screens: open one, read its rows, scroll it, press its back arrow. */
public final class Lists {
    private Lists() {
    }

    public static String text(View view, int id) {
        CharSequence text = ((TextView) view.findViewById(id)).getText();
        return text == null ? null : text.toString();
    }

    public static <T extends Activity> T open(Class<T> screen, String title) {
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), screen);
        if (title != null) {
            intent.putExtra("title", title);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the list to hold that many rows, then gives the text of one view of each row. */
    public static List<String> rows(ListView list, int count, int id) {
        Office.waitFor(count + " rows", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == count,
                () -> list.getAdapter().getCount() + " items");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    /**
     * Types the text a character at a time, as a quick user does, and gives the text of one view
     * of each row once the search has answered and any other reply has had time to arrive.
     */
    public static List<String> search(SearchView search, String text, ListView list, int count, int id) {
        for (int i = 1; i <= text.length(); i++) {
            search.setQuery(text.substring(0, i), false);
        }
        rows(list, count, id);
        Office.settle(1000);
        return rows(list, count, id);
    }

    /** Taps a row and gives the intent of the screen it opens. */
    public static Intent tap(Activity screen, ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Office.waitFor("the next screen", () -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    /** Scrolls to the last row, as a user does to load the next page. */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        Office.waitFor("the scroll", () -> true);
    }

    /** The page text of the screen's list footer. */
    public static String footer(Object screen) {
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField("footer");
            field.setAccessible(true);
            return text((View) field.get(screen), R.id.textViewInfo);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses the toolbar's back arrow and tells whether the screen closed. */
    public static boolean back(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.id_btnBack);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        return screen.isFinishing();
    }
}

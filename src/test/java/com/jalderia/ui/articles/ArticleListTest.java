/*
 * Opens the articles screen under a chosen default locale and compares what its list shows with a
 * direct Parse query on the Article class filtered by language. Each test sets the locale through
 * openArticles. The @After method destroys the opened screen and restores the locale captured when
 * the test instance was built, so neither leaks into the next test. Rows are read by inflating
 * them from the adapter rather than from the list's laid-out children.
 */
package com.jalderia.ui.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.data.BackendTestBase;
import com.jalderia.ui.webview.WebviewActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The articles list, as the side menu opens it, shows the articles the server stores in the user's language
 * (the server's own articles: Italian, English, Spanish; none in German).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListTest extends BackendTestBase {

    /**
     * Captured when JUnit builds the instance for a test, before openArticles changes it, so
     * closeScreen can put it back.
     */
    private final Locale m_locale = Locale.getDefault();
    private ActivityController<ArticleListA> m_controller;

    @After
    public void closeScreen() {
        // The controller is null when a test fails before openArticles; otherwise the activity is
        // walked through pause, stop and destroy.
        if (m_controller != null) m_controller.pause().stop().destroy();
        Locale.setDefault(m_locale);
    }

    private ArticleListA openArticles(Locale userLocale) {
        // Set before the activity is built, so the screen starts up already under this locale.
        Locale.setDefault(userLocale);
        m_controller = Robolectric.buildActivity(ArticleListA.class, new Intent(context, ArticleListA.class)).setup();
        return m_controller.get();
    }

    private static List<ParseObject> storedArticles(String language) throws Exception {
        return ParseQuery.getQuery("Article").whereEqualTo("language", language).find();
    }

    private static String titleAt(ListView list, int position) {
        // Passing a null convertView makes the adapter inflate a fresh row for the position, so a
        // title can be read for any row whether or not it is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.articleTitle)).getText().toString();
    }

    @Test
    public void theListShowsTheArticlesInTheUsersLanguage() throws Exception {
        Set<String> italian = new HashSet<>();
        for (ParseObject article : storedArticles("it")) italian.add(article.getString("title"));
        // Guards the data: the set comparison below only proves something if the server holds two
        // distinct Italian titles, since equal titles would collapse into one entry.
        assertEquals(2, italian.size());

        final ListView list = openArticles(Locale.ITALIAN).findViewById(R.id.articleList);
        // The adapter fills only after the server answers, so the test waits until it has rows
        // before reading them.
        waitFor(() -> list.getAdapter().getCount() > 0);

        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add(titleAt(list, i));
        assertEquals(italian, shown);
    }

    @Test
    public void tappingAnArticleOpensItsPage() throws Exception {
        ArticleListA screen = openArticles(Locale.ITALIAN);
        final ListView list = screen.findViewById(R.id.articleList);
        waitFor(() -> list.getAdapter().getCount() > 0);

        String title = titleAt(list, 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        // The expected URL comes from the article found by the title shown in the second row, so
        // this relies on titles being unique within the Article class.
        ParseObject article = ParseQuery.getQuery("Article").whereEqualTo("title", title).getFirst();
        assertEquals(article.getString("url"), opened.getStringExtra("url"));
    }

    @Test
    public void withoutArticlesInTheUsersLanguageTheListSaysSo() throws Exception {
        // The empty-list message is only expected while the server stores no German article; this
        // check makes that precondition explicit.
        assertEquals(0, storedArticles("de").size());

        ArticleListA screen = openArticles(Locale.GERMAN);
        final TextView empty = screen.findViewById(R.id.emptyListText);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(context.getString(R.string.msg_no_articles), empty.getText().toString());
        assertEquals(0, ((ListView) screen.findViewById(R.id.articleList)).getAdapter().getCount());
    }
}

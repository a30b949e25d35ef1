/*
 * Robolectric tests of searching by name. searchScreen logs in, writes one-byte files into the
 * phone's home folder under the app's files directory, and opens the search screen. search types a
 * term, submits it and waits for the results screen. The tests check hits and misses, the refusal
 * of an empty term, and the history chips: reuse, a repeated term kept once, and clearing, which
 * also empties SyncthingApp's search data.
 */
package com.jaldalio.nbox;

import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.SearchActivity;
import com.jaldalio.nbox.activities.folder.SearchContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Searching the account's spaces by name, and the search history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    final User user = User.start();

    @After
    public void close() {
        user.host.close();
    }

    /** Logs in with these files in the phone's space and opens the search screen. */
    void searchScreen(String... files) throws Exception {
        user.loggedIn("13800000012", "secret2");
        user.host.waitFor("the home row", 20000, () -> user.row(R.id.rv_file, "存储空间") != null);
        // The home id comes from the daemon's /file/devhomelist reply. The leading .* is greedy,
        // so if the reply has several HomeId fields the last one is taken.
        File home = new File(user.host.app.getFilesDir(), "homes/" + user.daemon("/file/devhomelist", "{}").replaceAll(".*\"HomeId\":\"(\\w+)\".*", "$1"));
        for (String f : files) {
            // Parent folders are created so nested names such as docs/report-2024.pdf can be
            // written.
            new File(home, f).getParentFile().mkdirs();
            Files.write(new File(home, f).toPath(), new byte[1]);
        }
        user.tap(R.id.tv_search);
        user.host.waitForScreen(SearchActivity.class, 10000);
    }

    void search(String key) {
        user.type(R.id.et_search, key);
        user.tap(R.id.tv_right);
        user.host.waitForScreen(SearchContentActivity.class, 10000);
    }

    @Test
    public void findsFilesByNameAndKeepsTheTermInTheHistory() throws Exception {
        searchScreen("docs/report-2024.pdf", "notes.txt");
        search("report");
        user.host.waitFor("the hit", 10000, () -> user.row(R.id.rv_search_content, "report-2024.pdf") != null);
        user.host.shot("search");
        assertEquals("搜索：report", user.text(R.id.tv_title));
        // The hit row holds a view with the file's full device path, which includes the account
        // number and the docs subfolder.
        assertNotNull(User.find(user.row(R.id.rv_search_content, "report-2024.pdf"), "/storage/emulated/0/Android/data/com.jaldalio.nbox/files/mynbox/13800000012/rootmypath/docs/report-2024.pdf"));
        assertNull(user.row(R.id.rv_search_content, "notes.txt"));
        // Back from the results, then back from the search screen to the main screen.
        user.tap(R.id.iv_back);
        user.tap(R.id.iv_left);
        user.host.waitForScreen(MainActivity.class, 10000);

        user.tap(R.id.tv_search);
        user.host.waitForScreen(SearchActivity.class, 10000);
        // Tapping the stored chip reruns the search. One host step runs before waiting for the
        // results screen.
        User.find(user.view(R.id.tfl_flowlayout), "report").performClick();
        user.host.step();
        user.host.waitForScreen(SearchContentActivity.class, 10000);
        user.host.waitFor("the hit again", 10000, () -> user.row(R.id.rv_search_content, "report-2024.pdf") != null);
    }

    @Test
    public void anEmptyTermIsRefusedATermIsKeptOnceAndTheHistoryClears() throws Exception {
        searchScreen("notes.txt");
        // Submitting with nothing typed is refused with a toast and opens no results.
        user.tap(R.id.tv_right);
        assertEquals("输入的搜索内容不能为空", user.toast());
        search("zzz");
        // A miss shows no row to wait for, so the test waits for OkGo to have no running calls.
        user.host.waitFor("the reply", 10000, () -> com.lzy.okgo.OkGo.CLIENT.dispatcher().runningCallsCount() == 0);
        assertNull(user.row(R.id.rv_search_content, "notes.txt"));
        user.tap(R.id.iv_back);
        // The same term is searched a second time to check that the history does not duplicate it.
        search("zzz");
        user.tap(R.id.iv_back);
        user.tap(R.id.iv_left);
        user.tap(R.id.tv_search);
        user.host.waitForScreen(SearchActivity.class, 10000);
        // One chip after two searches for zzz.
        assertEquals(1, ((android.view.ViewGroup) user.view(R.id.tfl_flowlayout)).getChildCount());
        user.tap(R.id.iv_delete);
        assertEquals(0, ((android.view.ViewGroup) user.view(R.id.tfl_flowlayout)).getChildCount());
        // Clearing empties both the chips and the app's stored search list.
        assertEquals(0, SyncthingApp.getSearchData().size());
    }
}

/*
 * Robolectric tests of the launcher activity against the local OfficeService that Office.start
 * points the HTTP proxy at. Each test begins with Office.start, which clears recorded crashes, and
 * reads the LogInfo preferences the activity writes. tearDown clears the version property and
 * restarts Office, which puts back the proxy port that some tests set to 1 to make connections
 * fail. signInScreen marks the agreement as seen and stores a remembered name before opening, so
 * the activity goes straight to the sign-in form; login fills both fields and clicks, and tests
 * then wait on toasts, dialogs or started intents.
 */
package pyt.phone.pytmobileoffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check, the user agreement, the sign-in and the update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same preferences file the activity uses: tests seed FirstOpen and name here and read
     * back what sign-in saves.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Office.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LogInfo", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        // Set only by the update test; cleared here so that later tests do not see it.
        System.clearProperty("office.version.phonework");
        // Restarting resets the proxy port to the service's port and empties the crash list,
        // undoing tests that point the proxy at port 1.
        Office.start();
    }

    private Activity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Activity signInScreen() {
        // commit writes synchronously, so both values are in place before open() builds the
        // activity.
        prefs.edit().putBoolean("FirstOpen", false).putString("name", "zhangwei").commit();
        Activity activity = open();
        // The agreement test shows the button has no listener while the agreement is pending, so a
        // listener here means the form is ready to use.
        Office.waitFor("the login button", () -> activity.findViewById(R.id.btn_user_login).hasOnClickListeners());
        return activity;
    }

    private static void login(Activity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.username_edittext)).setText(name);
        ((EditText) activity.findViewById(R.id.password_edittext)).setText(password);
        activity.findViewById(R.id.btn_user_login).performClick();
    }

    @Test
    public void firstOpenAgreementEnablesLoginAndIsNotShownAgain() {
        Activity activity = open();
        // The agreement dialog appears after startup work on the looper, hence the wait before
        // reading it.
        Office.waitFor("the agreement", () -> ShadowDialog.getLatestDialog() != null);
        assertFalse(activity.findViewById(R.id.btn_user_login).hasOnClickListeners());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.but_ok).performClick();
        assertFalse(prefs.getBoolean("FirstOpen", true));
        assertTrue(activity.findViewById(R.id.btn_user_login).hasOnClickListeners());
        assertFalse(dialog.isShowing());

        // reset forgets earlier dialogs, so the null check after reopening proves a second open
        // shows no agreement.
        ShadowDialog.reset();
        signInScreen();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void returnOnTheAgreementEndsTheApp() {
        open();
        Office.waitFor("the agreement", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.but_return).performClick();
        // ShadowProcess records killProcess instead of ending the test JVM, so the kill can be
        // asserted.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unreachableServerToastsNetworkFailure() {
        // With the proxy host on the loopback address from Office.start, port 1 refuses
        // connections, so every request through the proxy fails.
        System.setProperty("http.proxyPort", "1");
        open();
        Office.waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("网络初始化失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rightPairOpensTheMainPanelAndRemembersTheName() {
        Activity activity = signInScreen();
        assertEquals("zhangwei", ((EditText) activity.findViewById(R.id.username_edittext)).getText().toString());
        login(activity, "lina", "office123");
        Office.waitFor("the main panel", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainUserPanel.class.getName(), next.getComponent().getClassName());
        // UserInfo is a static field on MainActivity; the check looks for the entered name inside
        // its JSON text.
        assertTrue(MainActivity.UserInfo.contains("\"UserName\":\"lina\""));
        // The entered name has replaced the one signInScreen seeded.
        assertEquals("lina", prefs.getString("name", ""));
    }

    @Test
    public void emptyFieldsAndWrongPairAreRefused() {
        Activity activity = signInScreen();
        // These two refusals are read right after the click without waiting, and a password of one
        // space counts as empty.
        login(activity, "", "office123");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login(activity, "lina", " ");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // A wrong pair needs a reply from the service, so this toast is waited for.
        login(activity, "lina", "wrong");
        Office.waitFor("the toast", () -> "用户名或密码错误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three attempts started another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        System.setProperty("http.proxyPort", "1");
        // Threads alive before the failing login, so the wait below can single out the login
        // worker.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        login(activity, "lina", "office123");
        Office.waitFor("the toast", () -> "Connection refused".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_login).getVisibility());
        // Waits until no thread created since the snapshot has a frame whose class name starts
        // with MainActivity's, which also matches its inner classes such as MainActivity$1; that
        // means the login worker has ended.
        Office.waitFor("the login thread to end", () -> Thread.getAllStackTraces().entrySet().stream()
                .noneMatch(thread -> !before.contains(thread.getKey()) && Arrays.stream(thread.getValue())
                        .anyMatch(frame -> frame.getClassName().startsWith(MainActivity.class.getName()))));
        // The refused connection must surface only as the toast, not as an uncaught exception that
        // Office would record.
        assertEquals(Collections.emptyList(), Office.crashes());
    }

    @Test
    public void newServerVersionOffersUpdateAndRefusesAnApkNotSignedAlike() {
        // The test expects this property to make the reported version newer than the app's, so the
        // update dialog appears.
        System.setProperty("office.version.phonework", "2");
        open();
        // The dialog may be recorded before its buttons exist, so the wait also requires the
        // positive button.
        Office.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the download, an APK not signed like the app is expected to end with this toast
        // instead of an install.
        Office.waitFor("the refusal", () -> "下载失败，请检查你的网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}

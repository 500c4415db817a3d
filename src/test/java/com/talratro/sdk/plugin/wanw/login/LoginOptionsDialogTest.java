/*
 * Walks the login options dialog, which keeps all its pages as children of one root view and shows
 * one at a time. Controls are found by the class of their click listener. Each tap runs the main
 * looper and returns the index of the page then visible, so navigation is checked as a chain of
 * page numbers. performAction jumps straight to a page, given a page it came from and an optional
 * text, for tests that start further in. tearDown clears the countdown page's running flag after
 * every test.
 */
package com.talratro.sdk.plugin.wanw.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 33: the login options dialog and its pages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginOptionsDialogTest {
    private Activity activity;
    private LoginOptionsDialog dialog;
    private ViewGroup root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new LoginOptionsDialog(activity);
        dialog.show();
        // The dialog's content frame has a single child, the root that holds every page.
        root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void tearDown() {
        // running is cleared whether or not the test visited the countdown page.
        page(4, LoginOptionsDialog.CountdownPage.class).running = false;
    }

    private <T> T page(int n, Class<T> type) {
        return type.cast(root.getChildAt(n));
    }

    /**
     * Returns the index of the one visible child, or -1 when none is visible; two visible pages
     * fail the test.
     */
    private int shown() {
        int shown = -1;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals("one page at a time", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /** The view under v whose click listener is of type c (for icons: with that icon name). */
    private static View find(View v, Class<?> c, String icon) {
        // shadowOf exposes the listener a view was given, which the view API does not.
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        // The cast to IconSelectListener happens only when icon is given, so callers pass an icon
        // only with that class.
        if (c.isInstance(l) && (icon == null || ((IconSelectListener) l).iconName.equals(icon))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), c, icon);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the control of the shown page that carries listener c, and answers the page shown then. */
    private int tap(Class<?> c, String icon) {
        // Searching only the shown page stops a listener of the same class on a hidden page from
        // being tapped.
        find(root.getChildAt(shown()), c, icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    private int tap(Class<?> c) {
        return tap(c, null);
    }

    @Test
    public void eachListenerShowsItsTargetPage() {
        assertEquals(0, shown());
        assertEquals(1, tap(IconSelectListener.class, "icon_game.png"));
        assertEquals(0, tap(CloseClickListener.class));
        assertEquals(1, tap(IconSelectListener.class, "icon_game.png"));
        assertEquals(2, tap(BackClickListener.class));
        // The spaces around the number are trimmed, so the password page's title is the bare
        // number.
        page(2, LoginOptionsDialog.PhoneLoginSection.class).phoneInput.setText(" 13800138000 ");
        assertEquals(3, tap(PhoneSubmitListener.class));
        LoginOptionsDialog.PasswordPage passwordPage = page(3, LoginOptionsDialog.PasswordPage.class);
        assertEquals("13800138000", passwordPage.title);
        // refreshing the code goes back to the page the number came from
        assertEquals(2, tap(CaptchaRefreshClickListener.class));
        assertEquals(0, tap(PhoneLoginNavListener.class));
        assertEquals(2, tap(IconSelectListener.class, "icon_phone.png"));
        assertEquals(0, tap(PhoneLoginNavListener.class));
        assertEquals(5, tap(IconSelectListener.class, "icon_idreamdky.png"));
        assertEquals(7, tap(ForgotPasswordClickListener.class));
        // The agreement link returns to page 5 and opens no page of its own.
        assertEquals(5, tap(AgreementClickListener.class));
        assertEquals(6, tap(RegisterClickListener.class));
        assertEquals(5, tap(LoginTypeClickListener.class));
        assertEquals(8, tap(BindAccountClickListener.class));
        assertEquals(9, tap(CancelClickListener.class));
        assertEquals(10, tap(ShowPageTenListener.class));
        // The option tap stays on page 9, and the service call stays there too while starting a
        // dial intent.
        assertEquals(9, tap(OptionClickListener.class));
        assertEquals(9, tap(CallServiceListener.class));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.DIAL", dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals(8, tap(ShowPageNineListener.class));
        page(8, LoginOptionsDialog.PhonePage.class).phoneField.setText("13900139000");
        // A number entered on page 8 also opens page 3, and this time the refresh leads back to
        // page 8.
        assertEquals(3, tap(PhoneNumberClickListener.class));
        assertEquals("13900139000", passwordPage.title);
        assertEquals(8, tap(CaptchaRefreshClickListener.class));
        assertEquals(5, tap(SendCodeClickListener.class));
        // Sending a code starts a 60-second countdown on the SMS page; the delta of 1 allows for a
        // second having passed.
        assertEquals(60, page(5, LoginOptionsDialog.SmsPage.class).countdownSeconds, 1);
        assertEquals(0, tap(ModeSwitchClickListener.class));
    }

    @Test
    public void submitsHandTheirInputToTheCountdownPage() throws InterruptedException {
        LoginOptionsDialog.CountdownPage countdown = page(4, LoginOptionsDialog.CountdownPage.class);
        // Opens page 3 with the number as its text; submitting the form shows page 4 titled with
        // that number.
        LoginOptionsDialog.performAction(dialog, 3, 2, "13800138000");
        assertEquals(4, tap(FormSubmitClickListener.class));
        assertEquals("13800138000", countdown.title);
        LoginOptionsDialog.performAction(dialog, 5, 0, null);
        // The code is trimmed before it becomes the countdown title.
        page(5, LoginOptionsDialog.SmsPage.class).codeField.setText(" 1234 ");
        assertEquals(4, tap(SubmitCodeClickListener.class));
        assertEquals("1234", countdown.title);
        LoginOptionsDialog.performAction(dialog, 6, 5, null);
        page(6, LoginOptionsDialog.SecondPasswordPage.class).inputField.setText("player7");
        assertEquals(4, tap(TextSubmitClickListener.class));
        assertEquals("player7", countdown.title);
        // the waiting label moves on
        for (int i = 0; i < 50 && countdown.labelView.getText().toString().equals(countdown.labels[0]); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(countdown.labels[0], countdown.labelView.getText().toString());
    }

    @Test
    public void phoneChecksRefuseABadNumber() {
        LoginOptionsDialog.performAction(dialog, 2, 0, null);
        page(2, LoginOptionsDialog.PhoneLoginSection.class).phoneInput.setText("12345");
        // A bad number keeps page 2 up and toasts.
        assertEquals(2, tap(PhoneSubmitListener.class));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // Resetting here stops the second check from passing on the first toast.
        ShadowToast.reset();
        LoginOptionsDialog.performAction(dialog, 8, 5, null);
        page(8, LoginOptionsDialog.PhonePage.class).phoneField.setText("2380013800");
        assertEquals(8, tap(PhoneNumberClickListener.class));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eyeIconsAndDropdownChangeTheirPage() {
        LoginOptionsDialog.performAction(dialog, 3, 2, null);
        LoginOptionsDialog.PasswordPage passwordPage = page(3, LoginOptionsDialog.PasswordPage.class);
        // Each toggle flips the input type between 129 and 145 and back.
        assertEquals(129, passwordPage.passwordField.getInputType());
        tap(PasswordVisibilityToggleListener.class);
        assertEquals(145, passwordPage.passwordField.getInputType());
        tap(PasswordVisibilityToggleListener.class);
        assertEquals(129, passwordPage.passwordField.getInputType());
        LoginOptionsDialog.performAction(dialog, 6, 5, null);
        tap(SecondPasswordVisibilityToggleListener.class);
        assertEquals(145, page(6, LoginOptionsDialog.SecondPasswordPage.class).secondPasswordField.getInputType());

        LoginOptionsDialog.performAction(dialog, 10, 9, null);
        LoginOptionsDialog.DropdownSection dropdown = page(10, LoginOptionsDialog.DropdownSection.class);
        // The third child of the section's first row is the language field; the popup's third
        // entry sets it to English and closes the popup.
        TextView language = (TextView) ((ViewGroup) dropdown.getChildAt(0)).getChildAt(2);
        language.performClick();
        ((ViewGroup) dropdown.popup.getContentView()).getChildAt(2).performClick();
        assertEquals("English", language.getText().toString());
        assertFalse(dropdown.popup.isShowing());
    }
}

/*
 * Walks a first run from the launcher screen through the three-page guide and login to the main
 * screen, checking each step on the way. The helper screen() logs every screen reached, and log()
 * writes each line both to standard output and to target/start.log. The steps are chained: each
 * screen is launched from the intent the one before it started, taken through awaitStarted. At the
 * end the main window is rendered into a bitmap and saved as target/start.png.
 */
package com.evdenix.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.card.ui.SplashActivity;
import com.evdenix.card.ui.login.LoginActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The README's start command: the app from its launcher screen as a user goes through it on a first
 * run, against the backend stand-in with its sample data. Prints each screen reached (also to
 * target/start.log) and draws the last one to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    @Test
    public void firstRunThroughGuideAndLoginToMain() throws IOException {
        // Empties the log first, because log() only appends; without this, lines from earlier runs
        // would stay in the file.
        new FileWriter("target/start.log").close();
        screen(launch(SplashActivity.class));
        // Moves the clock on a second so the launcher screen's delay can run out and it can start
        // the guide.
        tick(1000);

        // Opens the guide from the intent the launcher screen started, so a launcher that never
        // moves on fails the test here.
        GuideActivity guide = screen(launch(GuideActivity.class, awaitStarted(GuideActivity.class)));
        ViewPager pager = guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // On each page, only the dot for that page uses the selected drawable. On the last page
        // (index 2) the dot row is GONE and the start button is VISIBLE; on pages 0 and 1 the
        // reverse holds.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            idle();
            ImageView[] dots = {guide.findViewById(R.id.index1), guide.findViewById(R.id.index2), guide.findViewById(R.id.index3)};
            for (int i = 0; i < 3; i++)
                assertEquals(i == page ? R.drawable.shape_guide_index_s : R.drawable.shape_guide_index_d,
                        shadowOf(dots[i].getDrawable()).getCreatedFromResId());
            assertEquals(page == 2, guide.findViewById(R.id.dot).getVisibility() == View.GONE);
            assertEquals(page == 2, guide.findViewById(R.id.start).getVisibility() == View.VISIBLE);
        }
        click(guide, R.id.start);
        // The flag is read with a default of true, so false here means that tapping start wrote
        // it.
        assertFalse(SPUtils.getInstance().getBoolean("ISFIRST", true));

        LoginActivity login = screen(launch(LoginActivity.class, awaitStarted(LoginActivity.class)));
        // The agreement dialog comes up as soon as login opens and has to be confirmed before the
        // form is used.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        click(agreement.findViewById(R.id.mBtnConfirm));
        assertFalse(agreement.isShowing());
        type(login, R.id.phone, "13800000000");
        type(login, R.id.pwd, "123456");
        click(login, R.id.agree);
        click(login, R.id.login);
        // Login finishes its screen only after the request succeeds, so the stored phone can be
        // checked once it is finishing.
        waitFor(login::isFinishing);
        assertEquals("13800000000", UserData.loginPhone());

        MainActivity main = screen(launch(MainActivity.class, awaitStarted(MainActivity.class)));
        CommonTabLayout tl = main.findViewById(R.id.tl);
        assertEquals(2, tl.getTabCount());
        assertEquals("首页", tl.getTitleView(0).getText().toString());
        assertEquals("我的", tl.getTitleView(1).getText().toString());
        log("tabs: 首页, 我的");
        // Home loads the account's first device (or, with none, the shell opens BinderActivity).
        waitFor(() -> UserData.getDeviceData() != null || shadowOf(app()).peekNextStartedActivity() != null);

        View decor = main.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, so the picture covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        log("last screen drawn to target/start.png");
    }

    /** Prints the screen: its class name and the title it shows (its title bar, else the window's). */
    private static <T extends Activity> T screen(T a) throws IOException {
        // Layouts without this title bar give null here, and the window title is logged instead.
        TextView bar = a.findViewById(R.id.tv_title_text);
        log("screen: " + a.getClass().getSimpleName() + " — " + (bar != null ? bar.getText() : a.getTitle()));
        return a;
    }

    private static void log(String line) throws IOException {
        System.out.println(line);
        // The file is opened in append mode for each line, so lines add up in call order across
        // the run.
        try (FileWriter log = new FileWriter("target/start.log", true)) {
            log.write(line + "\n");
        }
    }
}

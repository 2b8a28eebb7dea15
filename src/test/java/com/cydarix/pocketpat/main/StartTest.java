/*
 * Drives the app under Robolectric from the launcher entry through the first-run guide, the four
 * main tabs, the login gate on a tab and the version check with its download service. launch
 * resolves the manifest's launcher intent, and build turns any intent into a set-up activity. next
 * keeps advancing the main looper's virtual clock until the current screen starts another one,
 * then builds that one. Preferences, login state and the server object are shared through the base
 * class, so the guide flag set in one step decides what a later launch shows.
 */
package com.cydarix.pocketpat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.doctor.activity.DoctorSearchActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.localenum.LoadWindowsType.LoadWindowsTypeEnum;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.service.UpdateService;
import com.cydarix.pocketpat.setting.activity.GuideActivity;
import com.cydarix.pocketpat.unbounded.UnboundedActivity;
import com.cydarix.pocketpat.utilities.PrefsAccessor;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 启动：启动页 → 功能介绍 → 主页四个栏目；栏目的登录关卡；版本检查与更新下载
 */
public class StartTest extends StandInTestBase {

	/** 按清单中的启动器意图打开 LauncherActivity */
	private static Activity launch() {
		// The package's launch intent names the launcher activity declared in the manifest; build
		// needs only its component.
		Context c = IUEApplication.iContext;
		return build(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
	}

	@SuppressWarnings("unchecked")
	private static Activity build(Intent intent) {
		try {
			// The class is loaded by name from the intent's component and set up with that same
			// intent, so extras reach the new screen; setup runs the lifecycle from create to
			// resume.
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A missing class fails the test here instead of forcing a checked exception on every
			// caller.
			throw new AssertionError(e);
		}
	}

	/** 跟随到下一屏（渐显的帧由主线程时钟推进） */
	private static Activity next(Activity a) {
		// Robolectric's clock is virtual, so the 5000 ms budget counts looper time: with 100 ms
		// steps the loop gives up after about 50 idles.
		long end = SystemClock.uptimeMillis() + 5000;
		Intent next;
		while ((next = shadowOf(a).getNextStartedActivity()) == null) {
			assertTrue("no next screen", SystemClock.uptimeMillis() < end);
			// Each idle runs the messages that fall due, letting fades and delayed starts fire
			// before the next check.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		return build(next);
	}

	@Test
	public void findTabRowsOpenDoctorsUnboundedAndDishes() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mFindTxt).performClick();
		// The find page fills after the click, so wait until the last row's label shows before
		// looking up rows.
		waitFor(() -> withText(main.getWindow().getDecorView(), "自医品") != null);
		String[] rows = { "有医", "无界医", "自医品" };
		Class<?>[] screens = { DoctorSearchActivity.class, UnboundedActivity.class, MedicinalDishActivity.class };
		for (int i = 0; i < rows.length; i++) {
			View row = withText(main.getWindow().getDecorView(), rows[i]);
			// The label has no listener of its own; climb to the ancestor that handles the click.
			while (!row.hasOnClickListeners()) {
				row = (View) row.getParent();
			}
			row.performClick();
			// Rows and screens are paired by index, so the two arrays must stay in the same order.
			follow(main, screens[i].asSubclass(Activity.class));
		}
		// 中医推拿：没有对应的界面
		View row = withText(main.getWindow().getDecorView(), "中医推拿");
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		// A row with no screen behind it must start nothing at all.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void firstRunGuideThenMainTabsAndLaterRunsFade() {
		Activity launcher = launch();
		// On the first run the launcher finishes itself at once and hands over to the guide.
		assertTrue(launcher.isFinishing());
		GuideActivity guide = (GuideActivity) next(launcher);
		// The guide's pager is taken as the first child of the content frame, not looked up by id.
		ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		// Jump straight to the last page without smooth scrolling; the start button is searched
		// for on that page.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
		// Idle once so the page jumped to is created and laid out before the text search.
		ShadowLooper.idleMainLooper();
		withText(pages, "立即体验").performClick();
		// This flag is what lets a later launch skip the guide.
		assertTrue(PrefsAccessor.getInstance().getBoolean("GUIDE_FLAG", false));
		assertTrue(guide.isFinishing());

		MainActivity main = (MainActivity) next(guide);
		ViewGroup tabs = main.findViewById(R.id.mTabLin);
		assertEquals(4, tabs.getChildCount());
		// Tab order is home, find, orders, mine, matching pager pages 0 to 3.
		assertEquals("首页|发现|订单|我的", ((TextView) tabs.getChildAt(0)).getText() + "|"
				+ ((TextView) tabs.getChildAt(1)).getText() + "|" + ((TextView) tabs.getChildAt(2)).getText() + "|"
				+ ((TextView) tabs.getChildAt(3)).getText());
		ViewPager pager = main.findViewById(R.id.mViewPager);
		assertEquals(4, pager.getAdapter().getCount());
		main.findViewById(R.id.mFindTxt).performClick();
		// Find is index 1: the click moves the pager and moves the selected state from home to
		// find.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(main.findViewById(R.id.mFindTxt).isSelected());
		assertFalse(main.findViewById(R.id.mHomePageTxt).isSelected());
		main.findViewById(R.id.mHomePageTxt).performClick();
		assertEquals(0, pager.getCurrentItem());

		// 再次启动：不再有功能介绍，渐显后进入主页
		long t = SystemClock.uptimeMillis();
		// The flag set above now sends the launcher straight to the main screen.
		assertTrue(next(launch()) instanceof MainActivity);
		// The gap is measured in virtual time, so the fade before the main screen lasts at least
		// 2000 ms.
		assertTrue(SystemClock.uptimeMillis() - t >= 2000);
	}

	@Test
	public void tabNeedsLoginThenLandsOnThatTab() {
		UserSetting user = register("13800000005", "secret1");
		// Setting the flag directly makes launch go to the main screen without the guide.
		PrefsAccessor.getInstance().saveBoolean("GUIDE_FLAG", true);
		MainActivity main = (MainActivity) next(launch());
		ViewPager pager = main.findViewById(R.id.mViewPager);
		main.findViewById(R.id.mMyTxt).performClick();
		// A tap on the mine tab while logged out starts login for result, tagged LoginForMy, and
		// the pager stays on page 0.
		ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
		assertEquals(LoadWindowsTypeEnum.LoginForMy, toLogin.intent.getSerializableExtra("loadWindowsType"));
		assertEquals(0, pager.getCurrentItem());

		LoginActivity login = (LoginActivity) build(toLogin.intent);
		submitLogin(login, "13800000005", "secret1");
		assertTrue(IUEApplication.isLogin);
		// Separately built activities do not pass results to each other, so login's result code
		// and data are delivered to main by hand; main then switches to page 3.
		shadowOf(main).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals(3, pager.getCurrentItem());
		assertTrue(main.findViewById(R.id.mMyTxt).isSelected());
		// 启动页开启的消息通道向服务器登记了该用户（Beat）
		waitFor(() -> !server.msgClients.getOrDefault(user.getUserID(), Collections.emptyMap()).isEmpty());
	}

	/** 等版本检查等后台线程结束，结果回到主线程 */
	private static void waitForBackground() {
		// Nested and anonymous subclasses of BaseThread have names starting with its name plus
		// '$'; once no such thread is alive, their results have been posted to the main thread.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(BaseThread.class.getName() + "$")));
	}

	@Test
	public void updateDialogOnlyWhenStandInIsNewerAndConfirmDownloads() throws Exception {
		// 替身的当前版本与应用相同：无提示
		Robolectric.buildActivity(MainActivity.class).setup();
		// With the installed version equal to the one the server reports, the check ends without
		// any dialog.
		waitForBackground();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// 已装的是旧版本：替身的版本更新，提示更新
		Context c = IUEApplication.iContext;
		// Lowering the installed version name makes the server's version the newer one, so the
		// next main screen shows the dialog.
		shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).versionName = "0.9.0.0";
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前版本", ((TextView) dialog.findViewById(R.id.mUpdateContentTxt)).getText().toString());
		dialog.findViewById(R.id.mUpdateConfirmBtn).performClick();
		assertFalse(dialog.isShowing());
		// Confirming closes the dialog and starts the update service from the application context.
		Intent update = shadowOf(IUEApplication.getInstance()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());

		// 下载服务：通知点开回到应用，下载完成后交给安装器
		Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
		// The notification posted with id 0 carries a pending intent back to the main screen.
		Notification n = shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertTrue(shadowOf(n.contentIntent).isActivityIntent());
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// When the download ends the service starts an installer activity whose data points at the
		// saved file.
		waitFor(() -> shadowOf(IUEApplication.getInstance()).peekNextStartedActivity() != null);
		Intent install = shadowOf(IUEApplication.getInstance()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("stand-in apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
	}
}

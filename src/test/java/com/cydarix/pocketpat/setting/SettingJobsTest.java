/*
 * Robolectric tests that drive the logged-in "My" tab through its real activities: account and
 * password change, logout from two screens, feedback with a picked picture, the customer-service
 * call and the version screen. Each test calls loginAs(PHONE), reaches a screen by clicking its
 * row or button, and follows the next started activity. Results are checked in two places: on
 * screen (toasts, finishing activities, started intents) and through LoginService, which shows
 * whether a password or token changed. myTab and tapRow are static, so other tests can reuse them.
 */
package com.cydarix.pocketpat.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseRowView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.proxy.LoginService;
import com.cydarix.pocketpat.setting.activity.AboutActivity;
import com.cydarix.pocketpat.setting.activity.AccountActivity;
import com.cydarix.pocketpat.setting.activity.ModifyPassWordActivity;
import com.cydarix.pocketpat.setting.activity.OpinionActivity;
import com.cydarix.pocketpat.setting.activity.UserAddressManageActivity;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "我的"页上的各项：账户与安全、退出登录、意见反馈、客服电话、版本
 */
public class SettingJobsTest extends StandInTestBase {
	/**
	 * Account every test logs in as; the tests expect its password after loginAs to be secret1.
	 */
	private static final String PHONE = "13900000002";

	/** 打开"我的"页（已登录） */
	static MainActivity myTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setup() has already taken MainActivity through create, start and resume, so the tab
		// button is attached and can be clicked.
		main.findViewById(R.id.mMyTxt).performClick();
		waitFor(() -> true);
		return main;
	}

	/** 点击文字为 label 的一行 */
	public static void tapRow(View root, String label) {
		// find gives the first TextView, depth first, whose whole text equals label; a label that
		// is not on screen yields null and the next line then throws.
		View v = find(root, label);
		// The label is only a child of the row, so the loop climbs parents until it reaches the
		// BaseRowView that takes the click.
		while (!(v instanceof BaseRowView)) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// Leaf views fail the instanceof test, so the loop is skipped and the search goes back up
		// with null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void changePassword() {
		loginAs(PHONE);
		MainActivity main = myTab();
		tapRow(main.getWindow().getDecorView(), "账户与安全");
		AccountActivity account = follow(main, AccountActivity.class);
		tapRow(account.getWindow().getDecorView(), "修改登录密码");
		ModifyPassWordActivity modify = follow(account, ModifyPassWordActivity.class);
		// Goes through AccountActivity to the password screen, then changes secret1 to secret2.
		type(modify, R.id.mModifyOldPasswordEdt, "secret1");
		type(modify, R.id.mModifyNewPasswordEdt, "secret2");
		type(modify, R.id.mModifyConfirmPasswordEdt, "secret2");
		modify.findViewById(R.id.mModifySubmitBtn).performClick();
		// Finishing is the sign the change was accepted; the next line then confirms it by logging
		// in with the new password through LoginService.
		waitFor(modify::isFinishing);
		assertNotNull(new LoginService().checkUser(PHONE, "secret2", ""));
	}

	/** 新密码过短、两次不一致：提示，不访问服务端 */
	@Test
	public void changePasswordChecksInput() {
		loginAs(PHONE);
		ModifyPassWordActivity modify = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
		type(modify, R.id.mModifyOldPasswordEdt, "secret1");
		// "12345" has five characters, below the 6-20 range, so the length check fails before the
		// match check is reached.
		type(modify, R.id.mModifyNewPasswordEdt, "12345");
		type(modify, R.id.mModifyConfirmPasswordEdt, "12345");
		modify.findViewById(R.id.mModifySubmitBtn).performClick();
		assertEquals("密码不能为空或请输入6-20位有效密码", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.mModifyNewPasswordEdt, "secret2");
		type(modify, R.id.mModifyConfirmPasswordEdt, "secret3");
		modify.findViewById(R.id.mModifySubmitBtn).performClick();
		assertEquals("请保证两次输入密码一致！", ShadowToast.getTextOfLatestToast());
		// Once pending work has run, the screen is still open and secret1 still logs in, so no
		// change reached the server.
		waitFor(() -> true);
		assertFalse(modify.isFinishing());
		assertNotNull(new LoginService().checkUser(PHONE, "secret1", ""));
	}

	@Test
	public void logOutFromAccountScreen() {
		UserSetting user = loginAs(PHONE);
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.mAccountExitBtn).performClick();
		// The local login flag and finish() take effect inside the click.
		assertFalse(IUEApplication.isLogin);
		assertTrue(account.isFinishing());
		follow(account, LoginActivity.class);
		// tokenLogin is polled, not asserted once, because the token may be dropped on the server
		// after the click returns.
		waitFor(() -> new LoginService().tokenLogin(user.getToken()) == null);
	}

	/** "我的"页退出后，再点地址管理：先登录，登录后进入地址管理 */
	@Test
	public void logOutFromMyTabThenLogInFromRow() {
		UserSetting user = loginAs(PHONE);
		MainActivity main = myTab();
		main.findViewById(R.id.btn_activity_new_exit).performClick();
		assertFalse(IUEApplication.isLogin);
		follow(main, LoginActivity.class);
		waitFor(() -> new LoginService().tokenLogin(user.getToken()) == null);

		// Main stays open after logout, so the address row is still there, and tapping it while
		// logged out opens LoginActivity.
		tapRow(main.getWindow().getDecorView(), "地址管理");
		LoginActivity login = follow(main, LoginActivity.class);
		submitLogin(login, PHONE, "secret1");
		// Robolectric does not pass a finished activity's result back by itself, so the login
		// screen's result intent is handed to main, which must then open address management.
		shadowOf(main).receiveResult(login.getIntent(), 10, shadowOf(login).getResultIntent());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UserAddressManageActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void feedbackWithTextAndPicture() throws Exception {
		loginAs(PHONE);
		MainActivity main = myTab();
		tapRow(main.getWindow().getDecorView(), "意见反馈");
		OpinionActivity opinion = follow(main, OpinionActivity.class);
		GridView grid = (GridView) opinion.findViewById(R.id.mOpinionGrV);
		// Clicking an empty cell opens a chooser dialog; its first item starts the document picker
		// checked next.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(opinion).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		File photo = new File(opinion.getCacheDir(), "photo.png");
		// A real 64x48 PNG in the cache dir is returned to the activity as the picked document.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(opinion).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// Grid items are picture ids, with 0 for an empty cell, so a nonzero id shows the upload
		// was stored.
		long pictureId = (Long) grid.getAdapter().getItem(0);
		assertTrue(pictureId != 0);
		// 选到的文件读不出图片：提示重传，这一格不变
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(opinion).receiveResult(shadowOf(opinion).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(opinion.getCacheDir(), "gone.png"))));
		assertEquals("请重新上传", ShadowToast.getTextOfLatestToast());
		assertEquals(0L, grid.getAdapter().getItem(1));

		((EditText) opinion.findViewById(R.id.mOpinionEdt)).setText("希望增加夜间门诊");
		opinion.findViewById(R.id.mOpinionBtn).performClick();
		// Sending is asynchronous; the activity finishes only after a successful post, and the
		// toast is then checked.
		waitFor(opinion::isFinishing);
		assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callCustomerServiceAndShowVersion() throws Exception {
		loginAs(PHONE);
		MainActivity main = myTab();
		tapRow(main.getWindow().getDecorView(), "客服电话");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button confirms the dialog; only then is the ACTION_CALL intent started.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000-000-000", call.getDataString());

		tapRow(main.getWindow().getDecorView(), "软件版本");
		AboutActivity about = follow(main, AboutActivity.class);
		// The expected text is built from the installed package's versionName, so the test does
		// not hard-code a version.
		String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
		assertEquals("当前版本：" + version, ((TextView) about.findViewById(R.id.mAboutVersionTxt)).getText().toString());
	}
}

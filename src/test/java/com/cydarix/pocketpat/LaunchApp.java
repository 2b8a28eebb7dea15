package com.cydarix.pocketpat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.setting.activity.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * 在宿主（Robolectric）中运行应用：本机启动服务端替身，按启动器意图打开 LauncherActivity，
 * 跟随到 MainActivity（首次：功能介绍页；再次：渐显），打印每屏文字并存图到 target/screens/
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp extends StandInTestBase {
	/**
	 * Running count of saved screens, used as the file-name prefix so the images sort in the order
	 * they were shown.
	 */
	private int n = 0;

	@Test
	public void run() throws Exception {
		// The folder path is relative to the working directory of the test run.
		new File("target/screens").mkdirs();
		System.out.println("服务端替身：" + server.httpPort() + "/" + server.msgPort());
		for (int launch = 1; launch <= 2; launch++) {
			System.out.println("== 第" + launch + "次启动 ==");
			Intent intent = IUEApplication.iContext.getPackageManager()
					.getLaunchIntentForPackage(IUEApplication.iContext.getPackageName());
			Activity a = start(intent);
			// Each pass moves forward one screen; any screen before MainActivity is expected to
			// start another.
			while (!(a instanceof MainActivity)) {
				Intent next = Shadows.shadowOf(a).getNextStartedActivity();
				// 渐显：主线程时钟推进到动画结束、打开下一屏
				while (next == null) {
					// Advancing the main looper clock 100ms at a time lets delayed transitions
					// fire without waiting in real time.
					ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
					next = Shadows.shadowOf(a).getNextStartedActivity();
				}
				a = start(next);
				// 功能介绍页：逐页翻到最后，点"立即体验"
				if (a instanceof GuideActivity) {
					ViewPager pager = findPager(a.getWindow().getDecorView());
					// Starts at page 1 because page 0 was already captured when the activity was
					// started.
					for (int i = 1; i < pager.getAdapter().getCount(); i++) {
						pager.setCurrentItem(i, false);
						show(a);
					}
					// The click result is not checked; the outer loop picks up whatever activity
					// the button starts.
					click(pager, "立即体验");
				}
			}
		}
	}

	private Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume and makes it visible.
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		show(a);
		return a;
	}

	/** 等后台结果到达（屏上文字不再变化），打印文字并存图 */
	private void show(Activity a) throws Exception {
		List<String> texts = texts(a.getWindow().getDecorView(), new ArrayList<String>());
		// Ends after five polls in a row with unchanged text, which takes at least 500ms of real
		// time; any change resets the counter.
		for (int still = 0; still < 5;) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			List<String> now = texts(a.getWindow().getDecorView(), new ArrayList<String>());
			still = now.equals(texts) ? still + 1 : 0;
			texts = now;
		}
		// e.g. the third screen shown, if it is a GuideActivity, is saved as 3-GuideActivity.png.
		String name = (++n) + "-" + a.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name)) {
			draw(a).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[" + name + "] " + String.join(" | ", texts));
	}

	private static Bitmap draw(Activity a) {
		View decor = a.getWindow().getDecorView();
		// 1080x1920 is 360dp x 640dp at the xxhdpi factor of 3, matching the configured
		// qualifiers.
		decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static List<String> texts(View v, List<String> out) {
		// Only views that are shown and have some area on screen are read, so hidden pages add no
		// text.
		if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				// Newlines become spaces so that each text stays on one printed line.
				out.add(((TextView) v).getText().toString().replace('\n', ' '));
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					texts(((ViewGroup) v).getChildAt(i), out);
				}
			}
		}
		return out;
	}

	private static ViewPager findPager(View v) {
		// Depth-first search that returns the first ViewPager found, or null.
		if (v instanceof ViewPager) {
			return (ViewPager) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	private static boolean click(View v, String text) {
		// Needs an exact text match; the first match in depth-first order is clicked, and true
		// stops the search.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (click(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}

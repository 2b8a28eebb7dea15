/*
 * Collects a feedback text and a set of pictures and sends them to the server. Tapping a grid cell
 * records its position and offers a gallery or camera choice. The chosen image is decoded with
 * BitmapTools at 480 by 640 and uploaded right away to picture/uploadPicture. The returned picture
 * ID is stored in that cell through OpinionAdapter.changeData. On submit, every nonzero ID in the
 * adapter is sent with the text through LoginService.feedback. Upload and feedback replies both
 * reach defaultHandler, which calls dismissProg and then shows a toast or finishes.
 */
package com.cydarix.pocketpat.setting.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.FeedbackType;
import com.cydarix.pocketdoc.enums.PictureType;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.global.SysConfig;
import com.cydarix.pocketpat.net.WebApiHttpUtil;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.LoginService;
import com.cydarix.pocketpat.setting.adapter.OpinionAdapter;
import com.cydarix.pocketpat.utilities.BitmapTools;
import com.cydarix.pocketpat.utilities.FileStore;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class OpinionActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private GridView mOpinionGrV;
	private Button mOpinionBtn;
	private TextView mOpinionEdt;
	private TextView mWordCountTxt;
	private OpinionAdapter questionAdapter;
	/**
	 * Grid position of the last tapped cell; displayPicture writes the uploaded picture ID into
	 * that position.
	 */
	private int selectcount;
	private final int REQ_CODE_CAMERA = 6;
	private final int REQ_CODE_PICTURE = 5;
	private final int REQ_CODE_KIKATPICTURE = 7;
	/**
	 * Decides between ACTION_OPEN_DOCUMENT on API 19 and up and ACTION_GET_CONTENT below it when
	 * picking from the gallery.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;
	/**
	 * Holds the decoded image from onActivityResult until the upload reply; it is recycled and
	 * cleared only after a successful upload.
	 */
	private Bitmap bitmap = null;
	/**
	 * Camera output path, set when the camera is launched and read back in onActivityResult.
	 */
	private String imageFilepath;
	private SystemHandler defaultHandler = new SystemHandler(this) {
		@Override
		public void handlerMessage(Message msg) {
			if (!isFinishing()) {
				// dismissProg runs for every message that reaches this point, including codes that
				// match no case.
				dismissProg();
				switch (msg.what) {
				case 2:
					// Code 2 carries the picture ID as a Long parsed from the upload response
					// body.
					long pictureID = (Long) msg.obj;
					Trace.i("uploadpicture");
					Trace.show(OpinionActivity.this, "上传成功");
					displayPicture(pictureID);
					destoryBimap();
					break;
				// 反馈成功
				case 4:
					Trace.show(OpinionActivity.this, "发表成功！");
					finish();
					break;
				// 失败
				case 100:
					Trace.show(OpinionActivity.this, (String) msg.obj);
					break;
				}
			}
		}
	};

	@Override
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_opinion);
	}

	@Override
	protected void onTitleClick() {
		mTitleBack.setVisibility(View.VISIBLE);
		mTitle.setText("意见反馈");
	}

	@Override
	protected void initializeView() {
		mOpinionGrV = (GridView) findViewById(R.id.mOpinionGrV);
		mOpinionGrV.setOnItemClickListener(this);
		mOpinionEdt = (EditText) findViewById(R.id.mOpinionEdt);
		mOpinionBtn = (Button) findViewById(R.id.mOpinionBtn);
		mOpinionBtn.setBackgroundResource(IUETheme.getThemeImageID("theme_button_bg_style"));
		mWordCountTxt = (TextView) findViewById(R.id.mWordCountTxt);
		mWordCountTxt.setVisibility(View.VISIBLE);
		mOpinionEdt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				// Example: 512 characters shows "(512/500)" in red. The length filter below still
				// allows typing up to 1000, but the submit button rejects anything over 500.
				mWordCountTxt.setText("(" + s.length() + "/500)");
				if (s.length() > 500) {
					mWordCountTxt.setTextColor(getResources().getColor(R.color.red));
				} else {
					mWordCountTxt.setTextColor(getResources().getColor(R.color.text_gray));
				}
			}
		});

		mOpinionEdt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
		mOpinionBtn.setOnClickListener(this);
		mOpinionEdt.setEnabled(true);
	}

	@Override
	protected void initializeData() {
		Map<Integer, Long> map = new HashMap<Integer, Long>();
		// The grid starts with one cell holding ID 0. An ID of 0 marks a cell with no uploaded
		// picture, and sumbit leaves such cells out.
		map.put(0, (long) 0);
		questionAdapter = new OpinionAdapter(this, map);
		mOpinionGrV.setAdapter(questionAdapter);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		this.selectcount = position;
		showPictureDialog();

	}

	/**
	 * 创建选择对话框
	 */
	private void showPictureDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(OpinionActivity.this, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setItems(R.array.array_image, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 opens the gallery picker that fits the running API level, and item 1
				// opens the camera; the dialog is dismissed whichever item was chosen.
				if (which == 0) {
					if (mIsKitKat) {
						selectImageUriAfterKikat();
					} else {
						selectImageUriBeforeKikat();
					}
				}
				if (which == 1) {
					// A new cache file is created for each camera launch and passed as
					// EXTRA_OUTPUT, so the camera writes the full image to that path.
					imageFilepath = FileStore.createNewCacheFile(OpinionActivity.this);
					Intent Camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Camera.putExtra("showActionIcons", false);
					Camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageFilepath)));
					startActivityForResult(Camera, REQ_CODE_CAMERA);
				}
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	@TargetApi(19)
	private void selectImageUriAfterKikat() {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, REQ_CODE_KIKATPICTURE);
	}

	private void selectImageUriBeforeKikat() {
		Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		getAlbum.setType("image/*");
		startActivityForResult(getAlbum, REQ_CODE_PICTURE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mOpinionBtn:
			// Length is checked against 500 even though the field accepts up to 1000; sumbit then
			// checks the text with TextUtil.isValidate.
			if (mOpinionEdt.getText().length() <= 500) {
				sumbit();
			} else {
				Trace.show(this, "结论字数超过限制");
			}

			break;
		}
	}

	private void sumbit() {
		if (TextUtil.isValidate(mOpinionEdt.getText().toString())) { // 是否填写完成
			List<Long> pictures = new ArrayList<Long>();
			// Example: adapter IDs [12, 0] give pictures [12], because cells still holding ID 0
			// are skipped.
			for(int i = 0; i<questionAdapter.getCount();i++){
				if(((long) questionAdapter.getItem(i))!=0){
					pictures.add( (long) questionAdapter.getItem(i));
				}
			}
			// The feedback call starts before the progress dialog is shown; defaultHandler
			// dismisses the dialog when code 4 or 100 arrives.
			opinionFeedback(pictures);
			startProgcess();
		}else{
			Trace.show(this, "请填写诊断内容");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled picker, is ignored, and bitmap
		// keeps its previous value.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQ_CODE_PICTURE:
				if (data != null) {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
					// The gallery Uri is resolved to a file path through the MediaStore DATA
					// column of the first row.
					int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					bitmap = BitmapTools.getBitmap(cursor.getString(index), 480, 640);
					cursor.close();
					createUpdata();
				}
				break;
			case REQ_CODE_CAMERA:
				// With EXTRA_OUTPUT set, the image is read from imageFilepath whether or not a
				// result intent is returned.
				bitmap = BitmapTools.getBitmap(imageFilepath, 480, 640);
				createUpdata();
				break;
			case REQ_CODE_KIKATPICTURE:
				if (data != null) {
					Uri uriKikat = data.getData();
					// FileStore.getPath is given the document Uri, and the path it returns is
					// decoded the same way as the other sources.
					bitmap = BitmapTools.getBitmap(FileStore.getPath(this, uriKikat), 480, 640);
					createUpdata();
				}
				break;
			}
			break;
		}
	}

	/**
	 * The image is sent as PNG under the "doctorPicture" field; PNG is lossless, so the quality of
	 * 100 has no effect. A bitmap that could not be decoded is not sent; the user is asked to pick
	 * again.
	 */
	private void createUpdata() {
		if (bitmap == null) {
			Trace.show(this, "请重新上传");
			return;
		}
		// The progress dialog stays up until defaultHandler receives code 2 or 100.
		startProgcess();

		PictureType pictureType = PictureType.FeedbackPicture;
		RequestParams params = new RequestParams();
		String urlStr = SysConfig.serviceURL + "picture/uploadPicture";
		params.put("userID", String.valueOf(IUEApplication.userId));
		params.put("pictureType", String.valueOf(pictureType.getValue()));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		InputStream is = new ByteArrayInputStream(baos.toByteArray());
		params.put("doctorPicture", is);
		WebApiHttpUtil.post(urlStr, params, new AsyncHttpResponseHandler() {

			public void onFailure(Throwable error, String content) {
				Message msg = new Message();
				msg.what = 100;
				msg.obj = "上传失败";
				defaultHandler.sendMessage(msg);
			}

			public void onSuccess(int statusCode, Header[] headers, String content) {

				Message msg = new Message();
				msg.what = 2;
				// The response body must be the new picture ID as decimal text; for example, "42"
				// becomes 42L.
				msg.obj = Long.parseLong(content);
				defaultHandler.sendMessage(msg);

			}
		});
	}

	private void displayPicture(long pictureID) {
		// Example: with 3 cells, tapping the third (position 2) adds a cell, while tapping
		// position 0 replaces that cell's ID. Once the count exceeds 9, tapping the last cell
		// replaces its ID instead of adding.
		if (questionAdapter.getCount() - 1 == selectcount && questionAdapter.getCount() <= 9) {
			// 增加一项
			questionAdapter.changeData(selectcount, pictureID, true);

		} else {
			// 改变

			questionAdapter.changeData(selectcount, pictureID, false);

		}

	}

	private void destoryBimap() {
		// The isRecycled check lets this run again without recycling twice; bitmap is reset to
		// null only when it was recycled here.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	private void opinionFeedback(final List<Long> pictureIds) {
		new BaseThread() {
			@Override
			public void invokeService() {
				LoginService loginService = new LoginService();
				// The text is read from the field inside invokeService rather than captured when
				// submit ran.
				boolean result = loginService.feedback(mOpinionEdt.getText().toString(), FeedbackType.Others,
						IUEApplication.userId, pictureIds);
				Message msg = new Message();
				// Success is judged by isFailed, not by result; result goes into msg.obj, but the
				// handler's code 4 does not use it.
				if (loginService.isFailed()) {
					msg.what = 100;
					msg.obj = loginService.getErrorMsg();
				} else {
					msg.what = 4;
					msg.obj = result;
				}
				defaultHandler.sendMessage(msg);
			}
		};
	}

}

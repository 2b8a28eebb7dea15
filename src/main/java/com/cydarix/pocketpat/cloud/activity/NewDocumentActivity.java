/*
 * Lets the user write a note of up to 250 characters and attach pictures to an order, then submit
 * both. Tapping a grid cell stores its position in selectcount and opens a chooser for the gallery
 * or the camera. The chosen image is decoded into the shared bitmap field and uploaded as a PNG.
 * The returned picture ID then goes into the cell at selectcount through defaultHandler, which
 * also recycles the bitmap. Sending collects every non-zero ID from the adapter and submits them
 * with the text on a worker thread. On success it returns RESULT_OK with backdata=true and
 * finishes.
 */
package com.cydarix.pocketpat.cloud.activity;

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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureType;
import com.cydarix.pocketdoc.enums.WordsDescriptionType;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.Adapter.QuestionAdapter;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.TwoGridView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.SysConfig;
import com.cydarix.pocketpat.global.ThreadManager;
import com.cydarix.pocketpat.net.WebApiHttpUtil;
import com.cydarix.pocketpat.proxy.CoordinationCloudService;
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

public class NewDocumentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private GridView mNewDocumentGrV;
	private EditText mNewDocumentInfomationEdt;
	private TextView mNewDocumentWordCountTxt;

	/**
	 * Request codes that tell onActivityResult which launched screen is answering; any other code
	 * is ignored there.
	 */
	private final int REQ_CODE_CAMERA = 6;
	private final int REQ_CODE_PICTURE = 5;
	private final int REQ_CODE_KIKATPICTURE = 7;
	private final int REQ_CODE_PICKALBUM = 8;

	/**
	 * Picks ACTION_OPEN_DOCUMENT on API 19 and above and ACTION_GET_CONTENT below it, each with
	 * its own request code and path-resolving branch.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;

	/**
	 * Grid position tapped most recently. It is read only when the upload's ID arrives, so the ID
	 * lands in whichever cell was tapped last before that moment.
	 */
	private int selectcount;

	/**
	 * Holds the decoded image from the moment it is picked until message 2 recycles it through
	 * destoryBimap.
	 */
	private Bitmap bitmap;
	/**
	 * Must be set before the camera starts, because the camera result is read back from this path
	 * rather than from the returned Intent.
	 */
	private String imageFilepath; // 图片路径

	private QuestionAdapter adapter;

	/**
	 * Taken from the "orderId" extra, defaulting to 0, and sent with the description when
	 * submitting.
	 */
	private long orderID;

	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_newdocument);
		orderID = getIntent().getLongExtra("orderId", 0);
	}

	protected void onTitleClick() {
		mTitle.setText("新增资料");
		mTitleBack.setVisibility(View.VISIBLE);
		mTitleRight.setText("发送");
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeats the 250-character limit that initializeData also enforces with a
				// LengthFilter.
				if (mNewDocumentInfomationEdt.getText().length() <= 250) {
					commitData();
				} else {
					Trace.show(NewDocumentActivity.this, "备注字数超过限制");
				}
			}
		});
	}

	/**
	 * Submits only when TextUtil.isValidate accepts the text; otherwise the tap does nothing. ID 0
	 * is the placeholder initializeData seeds, so it is skipped: adapter items [17, 42, 0] give
	 * pictures [17, 42].
	 */
	private void commitData() {
		String content = mNewDocumentInfomationEdt.getText().toString();
		List<Long> pictures = new ArrayList<Long>();
		if (TextUtil.isValidate(content)) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (((Long) adapter.getItem(i)).longValue() != 0) {
					pictures.add((Long) adapter.getItem(i));
				}
			}
			cloudOrderSetWordsDescription(content, pictures);
		}
	}

	/**
	 * Receives results from both the upload callback and the submit thread. Every message hides
	 * the progress indicator. Messages that arrive while the activity is finishing are dropped, so
	 * finish() and setResult are not repeated.
	 */
	private SystemHandler defaultHandler = new SystemHandler(this) {
		public void handlerMessage(Message msg) {
			if (!isFinishing()) {
				dismissProg();
				switch (msg.what) {
				case 1:
					Trace.show(NewDocumentActivity.this, "保存成功");
					Intent intent = new Intent();
					// ShowDocumentActivity reloads its list only when this flag is true.
					intent.putExtra("backdata", true);
					setResult(RESULT_OK, intent);
					finish();
					break;
				case 2:
					// The ID was parsed from the upload response body in onSuccess.
					long pictureID = (Long) msg.obj;
					Trace.i("uploadpicture");
					Trace.show(NewDocumentActivity.this, "上传成功");
					displayPicture(pictureID);
					// The image has been uploaded and is no longer needed, so its memory is
					// released here.
					destoryBimap();
					break;
				case 100:
					Trace.show(NewDocumentActivity.this, (String) msg.obj);
					break;
				}
			}
		}
	};

	@Override
	protected void initializeView() {
		mNewDocumentGrV = (TwoGridView) findViewById(R.id.mNewDocumentGrV);
		mNewDocumentInfomationEdt = (EditText) findViewById(R.id.mNewDocumentInfomationEdt);
		mNewDocumentWordCountTxt = (TextView) findViewById(R.id.mNewDocumentWordCountTxt);
	}

	@Override
	protected void initializeData() {
		// The grid starts with one cell, at position 0, holding the placeholder ID 0.
		Map<Integer, Long> map = new HashMap<Integer, Long>();
		map.put(0, 0L);
		adapter = new QuestionAdapter(this, map);
		mNewDocumentGrV.setAdapter(adapter);
		mNewDocumentGrV.setOnItemClickListener(this);
		// Text beyond 250 characters is cut off as it is typed or pasted.
		mNewDocumentInfomationEdt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				250) });
		mNewDocumentInfomationEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against the limit, e.g. "(12/250)" after twelve
				// characters.
				mNewDocumentWordCountTxt.setText("(" + s.length() + "/" + 250
						+ ")");
			}
		});
	}

	private void showPictureDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this, 3);
		dialog.setItems(R.array.array_image,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which 为array中顺序，0开始
						if (which == 0) {
							if (mIsKitKat) {
								selectImageUriAfterKikat();
							} else {
								selectImageUriBeforeKikat();
							}
						}
						if (which == 1) {
							// A fresh cache file is created so the camera has a target to write to
							// and onActivityResult can read it back.
							imageFilepath = FileStore
									.createNewCacheFile(NewDocumentActivity.this);
							Intent camera = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							camera.putExtra("showActionIcons", false);
							camera.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(imageFilepath)));

							startActivityForResult(camera, REQ_CODE_CAMERA);
						}
						// The dialog closes for every choice, including ones that start nothing.
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results fall through to default and leave the grid unchanged.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQ_CODE_PICTURE: // picture before kikat
				if (data != null) {
					Uri uri = data.getData();

					// The content URI is resolved to a file path through the DATA column, because
					// BitmapTools decodes from a path.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null,
							null, null);
					int index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String albumFilename = cursor.getString(index);
					cursor.close();
					bitmap = BitmapTools.getBitmapWithDegree(albumFilename);
					createUpdata(bitmap);
				}
				break;
			case REQ_CODE_CAMERA: // camera

				// With EXTRA_OUTPUT set, the picture is read from imageFilepath whether or not a
				// result Intent is returned.
				bitmap = BitmapTools.getBitmapWithDegree(imageFilepath);
				createUpdata(bitmap);
				break;
			case REQ_CODE_KIKATPICTURE: // picture after kikat
				if (data != null) {
					Uri uriKikat = data.getData();
					// FileStore.getPath turns the document URI into a file path for BitmapTools.
					String path = FileStore.getPath(this, uriKikat);
					bitmap = BitmapTools.getBitmapWithDegree(path);
					createUpdata(bitmap);
				}
				break;
			case REQ_CODE_PICKALBUM:
				// Expects a list of picture IDs under "backdata".
				List<Long> selectItems = (List<Long>) data
						.getSerializableExtra("backdata");
				if (selectItems != null && selectItems.size() != 0) {
					displayPicture(selectItems);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	private void displayPicture(long pictureID) {
		// The flag is true only when the tapped cell is the last one and the grid holds at most 5
		// cells. With 3 cells and selectcount 2 it is true; with selectcount 0 it is false.
		if (adapter.getCount() - 1 == selectcount && adapter.getCount() <= 5) {
			adapter.changeData(selectcount, pictureID, true);
		} else {
			adapter.changeData(selectcount, pictureID, false);
		}
	}

	private void displayPicture(List<Long> pictureIDs) {
		// A list of IDs is applied only when the last cell was tapped; otherwise it is discarded.
		if (adapter.getCount() - 1 == selectcount) {
			adapter.changeData(selectcount, pictureIDs, true);
		}
	}

	/**
	 * Uploads the bitmap as a PNG, which is lossless, so the quality value 100 has no effect. The
	 * response body must be the new picture ID as decimal text, because onSuccess parses it with
	 * Long.parseLong. A bitmap that could not be decoded is not sent; the user is asked to pick
	 * again.
	 */
	private void createUpdata(Bitmap bitmap) {
		if (bitmap == null) {
			Trace.show(this, "请重新上传");
			return;
		}
		// The progress indicator shown here is hidden by defaultHandler on either message 2 or
		// message 100.
		startProgcess();
		RequestParams params = new RequestParams();
		String urlStr = SysConfig.serviceURL + "picture/uploadPicture";
		params.put("userID", String.valueOf(IUEApplication.userId));
		params.put("pictureType",
				String.valueOf(PictureType.QuestionPicture.getValue()));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// The whole PNG is buffered in memory and sent as the "doctorPicture" part.
		InputStream is = new ByteArrayInputStream(baos.toByteArray());
		params.put("doctorPicture", is);
		WebApiHttpUtil.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Message msg = new Message();
				msg.what = 100;
				msg.obj = error.getMessage();
				defaultHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = Long.parseLong(content);
				defaultHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is stored first so the upload result knows which cell to fill.
		selectcount = position;
		showPictureDialog();
	}

	private void destoryBimap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			// 回收并且置为null
			bitmap.recycle();
			bitmap = null;
		}
	}

	// 发表
	private void cloudOrderSetWordsDescription(final String conclusion,
			final List<Long> pictureID) {
		// Runs the network call off the UI thread. Success is decided by cc.isFailed(), and the
		// returned flag travels in msg.obj as message 1.
		ThreadManager.runThread(new ThreadManager.WebServiceCallBack() {
			@Override
			public void invokeService() {
				CoordinationCloudService cc = new CoordinationCloudService();
				boolean result = cc.cloudOrderSetWordsDescription(orderID,
						conclusion, pictureID, WordsDescriptionType.PatientSubmit);
				Message msg = new Message();
				if (cc.isFailed()) {
					msg.what = 100;
					msg.obj = cc.getErrorMsg();
				} else {
					msg.what = 1;
					msg.obj = result;
				}
				defaultHandler.sendMessage(msg);
			}
		});
	}
}

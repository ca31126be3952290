/*
 * Downloads a picture from a URL off the UI thread and shows it, scaled, as the left-side drawable
 * of a button. doInBackground opens the stream, decodes the image and scales it. onPostExecute
 * then runs on the UI thread and is the only step that touches the button.
 */
package bll;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.Button;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片工具
 *
 */
public class ImageUtils {

	/**
	 * 异步下载图片，缩放为width*height后显示在按钮左侧；地址为空或下载失败时按钮不变
	 * @param button
	 * @param url
	 * @param width
	 * @param height
	 */
	public static void downloadAsyncTask(final Button button, final String url, final int width, final int height) {
		if (url == null || url.equals("")) {
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try (InputStream in = new URL(url).openStream()) {
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					// decodeStream gives null for data it cannot decode, so scaling is skipped and
					// onPostExecute leaves the button as it was.
					return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
				} catch (Exception e) {
					e.getMessage();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					BitmapDrawable drawable = new BitmapDrawable(button.getResources(), bitmap);
					// setCompoundDrawables draws by the drawable's bounds, so they must be set to
					// width by height here or the image would not appear at that size.
					drawable.setBounds(0, 0, width, height);
					button.setCompoundDrawables(drawable, null, null, null);
				}
			}
		}.execute();
	}
}

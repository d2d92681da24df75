/*
 * Runs step 1 of writing an article: it fills the title, summary and rich-text body from a server
 * copy, from an imported file, or leaves them blank, then passes the collected article on.
 * initData reads the intent extras, registers the close broadcast and starts loading. Every button
 * goes through onClick, and preview, next and draft first run collectArticle, which copies the
 * screen into the shared articleDetail. A picture goes from the album to a cache copy, then to the
 * upload, then into the editor as its returned URL. Each network call keeps its Call in a field
 * and shows a loading dialog; onDestroy cancels those calls and drops the receiver.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.DataListener;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.ImageUpload;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.http.UploadImageBean;
import com.prilania.mobile.leju.finance.ugc.bean.WriteArticleDetailBean;
import com.prilania.mobile.leju.finance.ugc.view.CustomRichEditor;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 投稿文章步骤1: title, summary and the body. The extra "source" tells where it comes from: none
 * for a new article, "2" a draft and "4" a published article (both with "articleid"), "3" a file
 * to import ("sourceFilePath"). Next opens step 2 with the article as "data".
 */
public class WriteArticleActivity extends BaseActivity {

    /**
     * Summary limit in characters, not words: the watcher cuts the summary back to this length and
     * the counter shows length/120.
     */
    private static final int SUMMARY_MAX = 120;
    /**
     * Request code that onActivityResult matches to tell the album result apart from any other
     * result.
     */
    private static final int REQUEST_ALBUM = 1001;
    /**
     * Any broadcast with this action received while the screen is alive finishes it.
     */
    private static final String CLOSE_ACTION = "com.prilania.mobile.leju.finance.news.closeWriteArticleReciver";

    @BindView(R.id.back)
    public ImageView mBack;
    @BindView(R.id.root_view)
    ScrollView root_view;
    @BindView(R.id.tip_layout)
    LinearLayout tip_layout;        //审核未通过的提示
    @BindView(R.id.tip_msg)
    TextView tip_msg;
    @BindView(R.id.article_title)
    EditText article_title;         //标题
    @BindView(R.id.summary_layout)
    LinearLayout summary_layout;
    @BindView(R.id.summary_text)
    EditText summary_text;          //摘要
    @BindView(R.id.text_count)
    TextView text_count;            //摘要字数
    @BindView(R.id.editor)
    CustomRichEditor mEditor;       //正文
    @BindView(R.id.add_img)
    ImageView add_img;              //插入图片
    @BindView(R.id.add_bold)
    ImageView add_bold;             //加粗
    @BindView(R.id.add_import_msg)
    ImageView add_import_msg;       //引用
    @BindView(R.id.add_zhu)
    ImageView add_zhu;              //注释
    @BindView(R.id.priview_text)
    TextView priview_text;          //预览
    @BindView(R.id.submit_text)
    TextView submit_text;           //下一步
    @BindView(R.id.draft_text)
    TextView draft_text;            //保存到草稿箱

    /**
     * Shared article state: importFile and collectArticle write into it, loadArticle replaces it
     * with the server's copy, and preview, step 2 and the draft save all read it. Fields the
     * screen does not edit, such as is_word, survive collectArticle because it updates this object
     * in place.
     */
    private WriteArticleDetailBean articleDetail = new WriteArticleDetailBean();
    /**
     * Overwritten in initData by the extra, which can be null; every test on it uses
     * TextUtils.isEmpty, which treats null and empty alike.
     */
    private String articleId = "";
    private String source = "";
    private Dialog loadingDialog;
    /**
     * Kept only so onDestroy can cancel a request still running when the screen goes away.
     */
    private Call detailCall, draftCall, uploadCall;

    /**
     * Registered in initData and unregistered in onDestroy; the two calls must stay paired,
     * because unregisterReceiver throws for a receiver that was never registered.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_article_layout;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        articleId = intent.getStringExtra("articleid");
        // Only an intent that carries this text shows the tip layout; otherwise the tip stays
        // hidden.
        String resultTip = intent.getStringExtra("articleid_result_tip");
        if (TextUtils.isEmpty(resultTip)) {
            tip_layout.setVisibility(View.GONE);
        } else {
            tip_layout.setVisibility(View.VISIBLE);
            tip_msg.setText(resultTip);
        }
        text_count.setText("0/" + SUMMARY_MAX);
        // RECEIVER_NOT_EXPORTED limits the close action to broadcasts sent from within this app.
        registerReceiver(closeReceiver, new IntentFilter(CLOSE_ACTION), Context.RECEIVER_NOT_EXPORTED);
        initListener();
        initPresenter();

        // An import takes precedence over an article id: with source "3" the file fills the form
        // and no server load runs, even if articleid is also set.
        if ("3".equals(source)) {
            importFile(intent.getStringExtra("sourceFilePath"));
        } else if (!TextUtils.isEmpty(articleId)) {
            loadArticle();
        }
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initListener() {
        summary_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Longer text is cut back to the limit.
                if (s.length() > SUMMARY_MAX) {
                    // Deleting inside afterTextChanged runs the watchers again; that nested call
                    // sees exactly 120 characters and only updates the counter. Example: pasting
                    // 150 characters keeps characters 0 to 119 and shows 120/120.
                    s.delete(SUMMARY_MAX, s.length());
                }
                // Counts every character including spaces. It also runs for text set by
                // showArticle, so a loaded summary longer than the limit is trimmed too.
                text_count.setText(s.length() + "/" + SUMMARY_MAX);
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Each view listed here routes its taps to onClick below; a view left out of this list
        // would ignore taps.
        mBack.setOnClickListener(this);
        add_img.setOnClickListener(this);
        add_bold.setOnClickListener(this);
        add_import_msg.setOnClickListener(this);
        add_zhu.setOnClickListener(this);
        priview_text.setOnClickListener(this);
        submit_text.setOnClickListener(this);
        draft_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_img:
                openAlbum();
                break;
            case R.id.add_bold:
                mEditor.setBold();
                break;
            case R.id.add_import_msg:
                mEditor.setBlockquote();
                break;
            case R.id.add_zhu:
                mEditor.setNote();
                break;
            case R.id.priview_text:
                // Preview, next and draft each validate and refresh articleDetail first, so what
                // they pass on matches the screen at the moment of the tap.
                if (collectArticle()) {
                    Intent intent = new Intent(context, ArticlePriviewDetailActivity.class);
                    intent.putExtra("data", articleDetail);
                    startActivity(intent);
                }
                break;
            case R.id.submit_text:
                if (collectArticle()) {
                    Intent intent = new Intent(context, WriteArticleStep2Activity.class);
                    intent.putExtra("data", articleDetail);
                    // Passes the entry source on to step 2; it is null for a new article.
                    intent.putExtra("parameter_key", source);
                    startActivity(intent);
                }
                break;
            case R.id.draft_text:
                if (collectArticle()) {
                    saveDraft();
                }
                break;
        }
    }

    /**
     * Copies the screen into articleDetail. An empty title or body stops here with a message.
     */
    private boolean collectArticle() {
        // The title is trimmed and required; the summary read below is optional and may be stored
        // empty.
        String title = article_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(context, "请输入文章标题", Toast.LENGTH_SHORT).show();
            return false;
        }
        // getHtml returns "" for a body of only whitespace with no image, so such a body fails
        // this check.
        String content = mEditor.getHtml();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入文章正文", Toast.LENGTH_SHORT).show();
            return false;
        }
        // articleId is null for a new article, or may have been replaced by loadArticle with the
        // server's id.
        articleDetail.id = articleId;
        articleDetail.title = title;
        articleDetail.content = content;
        articleDetail.zhaiyao = summary_text.getText().toString().trim();
        return true;
    }

    /**
     * setText on the summary fires its watcher, so the counter and the 120 limit apply to loaded
     * text too; a null body clears the editor.
     */
    private void showArticle() {
        article_title.setText(articleDetail.title);
        summary_text.setText(articleDetail.zhaiyao);
        mEditor.setHtml(articleDetail.content);
    }

    /**
     * A draft or a published article: its title, summary and body come from the server.
     */
    private void loadArticle() {
        showLoading("加载中");
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response can arrive after the user has left; views of a finishing activity
                // are then left alone.
                if (isFinishing()) {
                    return;
                }
                JSONObject jsonObject = GsonUtil.parseDataObject(response);
                // With no data object the form stays as it was.
                if (jsonObject == null || jsonObject.length() == 0) {
                    return;
                }
                WriteArticleDetailBean bean = GsonUtil.parseDataByGson(jsonObject, WriteArticleDetailBean.class);
                if (bean != null) {
                    articleDetail = bean;
                    // Keeps the passed id when the server's copy has none, so a later draft save
                    // still names this article.
                    if (!TextUtils.isEmpty(bean.id)) {
                        articleId = bean.id;
                    }
                    showArticle();
                }
            }

            @Override
            public boolean onFailure(String statusCode, String msg) {
                return false;
            }

            @Override
            public void onComplete() {
                // Hides the dialog opened at the start of this method.
                hideLoading();
            }
        });
        request.putParam("article_id", articleId);
        // Only the Call is kept; the response comes back through the handler above.
        detailCall = request.post("v32/personalarticle/articleDetail");
    }

    /**
     * 保存至草稿箱: status "10", then the drafts list.
     */
    private void saveDraft() {
        showLoading("加载中");
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                // After the draft is saved the drafts list opens, and this screen returns
                // RESULT_OK to whatever started it, then closes.
                startActivity(new Intent(context, MyDraftsActivity.class));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public boolean onFailure(String statusCode, String msg) {
                return false;
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
        request.putParam("title", articleDetail.title);
        request.putParam("content", articleDetail.content);
        request.putParam("status", "10");
        // Without an id the request goes out with no article_id, as for a new article; with an id
        // it names the article loaded earlier.
        if (!TextUtils.isEmpty(articleId)) {
            request.putParam("article_id", articleId);
        }
        // An empty summary is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(articleDetail.zhaiyao)) {
            request.putParam("zhaiyao", articleDetail.zhaiyao);
        }
        draftCall = request.post("v32/personalarticle/addArticle");
    }

    /**
     * A file shared to or opened with the app: its name becomes the title, and a text file's lines
     * the body. Word files are marked is_word and keep an empty body.
     */
    private void importFile(String path) {
        // A missing path or file leaves the form blank and shows no message.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Example: "Q3 report.final.TXT" has its last dot at 15, so the extension is "txt" and the
        // title "Q3 report.final". A name with no dot becomes the whole title and is read as text.
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        articleDetail.title = dot < 0 ? name : name.substring(0, dot);
        // Word files are not read here; only the is_word flag marks them, so the body keeps
        // whatever it held.
        if ("doc".equals(extension) || "docx".equals(extension)) {
            articleDetail.is_word = "1";
        } else {
            try (InputStream in = new FileInputStream(file)) {
                // The buffer is sized from the file length. The loop is needed because one read
                // may return fewer bytes than asked for; a -1 ends it early, and only the bytes
                // read so far are decoded.
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                String text = new String(bytes, 0, read, StandardCharsets.UTF_8);
                // Escapes the text for HTML, then turns each line break into a paragraph break.
                // Example: "a<b\nc" becomes "<p>a&lt;b</p><p>c</p>".
                articleDetail.content = "<p>" + TextUtils.htmlEncode(text).replace("\n", "</p><p>") + "</p>";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showArticle();
    }

    private void openAlbum() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // When no app handles the pick intent, the tap does nothing instead of throwing.
        if (pickIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickIntent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album pick that carries a Uri continues; cancelled picks and other
        // request codes stop here.
        if (resultCode != RESULT_OK || requestCode != REQUEST_ALBUM || data == null || data.getData() == null) {
            return;
        }
        // The picked image is copied into the cache first because the upload takes File objects,
        // not Uris.
        File imageFile = copyToCache(data.getData());
        if (imageFile == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(imageFile);
        showLoading("正在上传");
        uploadCall = ImageUpload.processFilesUpload(context, files, new DataListener<List<UploadImageBean>>() {
            @Override
            public void onData(List<UploadImageBean> imageBeans) {
                // The upload can finish after the screen has closed; then nothing on screen is
                // touched.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                hideLoading();
                if (imageBeans != null && imageBeans.size() > 0) {
                    UploadImageBean uploadImageBean = imageBeans.get(0);
                    // Only the first result is used. A result without msg or furl inserts nothing
                    // and shows no message.
                    if (uploadImageBean.msg != null && !TextUtils.isEmpty(uploadImageBean.msg.furl)) {
                        mEditor.insertImage(uploadImageBean.msg.furl);
                    }
                } else {
                    Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                hideLoading();
                Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private File copyToCache(Uri uri) {
        // Each pick gets a new name from the current time in milliseconds; the .jpg suffix is
        // fixed whatever the picked format is.
        File file = new File(getCacheDir(), "article_img_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; then null is returned and no upload starts.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which stops the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showLoading(String content) {
        // A new dialog is built on every call and replaces the reference, so hideLoading only
        // closes the most recent one.
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setType(1);
        builder.setMessage(content);
        loadingDialog = builder.build(true);
        loadingDialog.show();
    }

    private void hideLoading() {
        // Does nothing when no dialog was shown or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        unregisterReceiver(closeReceiver);
        // Cancels any request still in flight when the screen is destroyed.
        if (detailCall != null) {
            detailCall.cancel();
        }
        if (draftCall != null) {
            draftCall.cancel();
        }
        if (uploadCall != null) {
            uploadCall.cancel();
        }
    }
}

/*
 * Shows one article chosen by the launching intent. onCreate uses the contentType extra to pick a
 * JSON data file, a disclaimer text and one of two background image pools, finds the entry whose
 * id matches the dataId extra, and shows its title, content and a random header image. A draggable
 * floating button toggles text-to-speech of the content. The speaking flag is flipped on each tap
 * and cleared when an utterance completes, and it decides whether the next tap starts or stops
 * speech. The TextToSpeech engine is set to Chinese in onInit and is stopped and shut down in
 * onDestroy.
 */
package com.lanlevio.agp;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.bean.DataBean;
import com.lanlevio.agp.views.DragFloatActionButton;
import com.lanlevio.app.R;
import com.blankj.utilcode.util.ToastUtils;

import lib.app.core.util.JsonDataLoader;
import lib.app.core.util.ScreenHelper;
import lib.display.bar.StatusBarSetup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ArticleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    private TextView titleView;
    private TextView contentView;
    private List<DataBean> dataList;
    private DataBean currentData;
    private TextToSpeech tts;

    private ImageView backView;
    private TextView tipView;

    private ImageView topBgView;
    private List<Integer> imageIds = new ArrayList<>();

    private DragFloatActionButton floatButton;
    private boolean speaking = false;

    /**
     * Fills imageIds with the fifteen img resources. Clearing first keeps the pool from growing if
     * it is filled again.
     */
    private void loadBgImages() {
        imageIds.clear();
        imageIds.add(R.mipmap.img1);
        imageIds.add(R.mipmap.img2);
        imageIds.add(R.mipmap.img3);
        imageIds.add(R.mipmap.img4);
        imageIds.add(R.mipmap.img5);
        imageIds.add(R.mipmap.img6);
        imageIds.add(R.mipmap.img7);
        imageIds.add(R.mipmap.img8);
        imageIds.add(R.mipmap.img9);
        imageIds.add(R.mipmap.img10);
        imageIds.add(R.mipmap.img11);
        imageIds.add(R.mipmap.img12);
        imageIds.add(R.mipmap.img13);
        imageIds.add(R.mipmap.img14);
        imageIds.add(R.mipmap.img15);
    }

    /**
     * Fills imageIds with the alternate imga pool of thirteen entries, replacing whatever was
     * there.
     */
    private void loadAltBgImages() {
        imageIds.clear();
        imageIds.add(R.mipmap.imga1);
        imageIds.add(R.mipmap.imga2);
        imageIds.add(R.mipmap.imga3);
        imageIds.add(R.mipmap.imga4);
        imageIds.add(R.mipmap.imga5);
        imageIds.add(R.mipmap.imga6);
        imageIds.add(R.mipmap.imga7);
        imageIds.add(R.mipmap.imga8);
        imageIds.add(R.mipmap.imga10);
        imageIds.add(R.mipmap.imga11);
        imageIds.add(R.mipmap.imga12);
        imageIds.add(R.mipmap.imga14);
        imageIds.add(R.mipmap.imga15);
    }

    // 朗读
    private void toggleSpeech(View view) {
        // Acts on the current flag, then flips it. For example, the first tap sees false, starts
        // reading and sets true; the second tap sees true, stops and sets false.
        if (speaking) {
            tts.stop();
        } else {
            speak(currentData.getContent());
        }
        speaking = !speaking;
    }

    // 返回按钮处理
    private void onBackClick(View view) {
        finish();
    }

    // 朗读
    private void speak(String text) {
        // QUEUE_FLUSH drops anything still queued, so each read starts from the beginning of the
        // text. "read" is the utterance id handed to the completion listener.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "read");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarSetup.apply(this);
        ScreenHelper.setFullScreen(this);
        setContentView(R.layout.activity_article_detail);
        // 初始化 TTS
        tts = new TextToSpeech(this, this);
        // Clears the flag once speech ends, so the next tap reads again.
        tts.setOnUtteranceCompletedListener(utteranceId -> speaking = false);
        floatButton = new DragFloatActionButton(this);
        // 设置浮动按钮的点击监听器
        floatButton.setOnFloatClickListener(this::toggleSpeech);
        // 显示浮动按钮
        floatButton.show();
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        tipView = findViewById(R.id.tvTip);
        backView = findViewById(R.id.ivBack);
        topBgView = findViewById(R.id.ivTopBg);

        // 设置返回按钮的点击监听器
        backView.setOnClickListener(this::onBackClick);

        // 获取启动该Activity时传递的数据
        Intent intent = getIntent();
        // A value of -1 means the extra was absent; the method then returns with the views bound
        // but nothing loaded or shown.
        int posIndex = intent.getIntExtra("posIndex", -1);
        String dataId = intent.getStringExtra("dataId");
        // Defaults to 1, the wenzhang.json branch, when the extra is missing.
        int contentType = intent.getIntExtra("contentType", 1);

        if (posIndex == -1) {
            return;
        }

        if (contentType == 1) {
            // 读取文章数据
            dataList = JsonDataLoader.loadData(this, "wenzhang.json");
            tipView.setText("具体情况具体分析，内容仅供参考。");
            loadBgImages();
        }
        if (contentType == 2) {
            // 读取文章数据
            dataList = JsonDataLoader.loadData(this, "wenzhang2.json");
            tipView.setText("内容仅供参考，自行甄别。");
            loadAltBgImages();
        }
        if (contentType == 3) {
            dataList = JsonDataLoader.loadData(this, "gushi.json");
            tipView.setText("需结合个人喜好，内容仅供参考，自行甄别。");
            loadBgImages();
        }

        // 设置当前显示的数据
        for (DataBean dataBean : dataList) {
            if (dataBean.get_id().equals(dataId)) {
                currentData = dataBean;
                break;
            }
        }

        titleView.setText(currentData.getTitle());
        contentView.setText(currentData.getContent());

        Random random = new Random();
        // The bound is the pool size, so the index falls in 0..size-1; with the thirteen-entry
        // alternate pool that is 0 to 12.
        int bgIdx = random.nextInt(imageIds.size());
        topBgView.setImageResource(imageIds.get(bgIdx));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies full-screen mode each time the activity returns to the foreground, not only on
        // creation.
        ScreenHelper.setFullScreen(this);
    }

    // 销毁逻辑
    @Override
    public void onDestroy() {
        // stop halts any speech in progress before shutdown releases the engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // TTS 初始化
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The language is set only after the engine reports success; missing language data or
            // an unsupported language is reported with a long toast.
            int result = tts.setLanguage(Locale.CHINESE);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ToastUtils.showLong("不支持的语言");
            }
        }
    }

}

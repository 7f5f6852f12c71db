/*
 * Shows a bottom-anchored, non-cancelable dialog with a captured photo, the fee for identifying it
 * and, unless opened in 3D mode, a slot for a standard image. setImageAndShow resets the counters,
 * loads the photo through a Fresco listener that resizes the photo and mask views to the image's
 * aspect ratio, shows the dialog and puts it in the fee-prompt state. Tapping start notifies the
 * listener, switches to the identifying state with a pulsing mask, and starts a 10 ms timer whose
 * ticks reach the handler and update the elapsed-time label. The close and re-photo buttons end
 * the dialog through the listener. eyeSuccess closes it and returns the elapsed time.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.catchingeye.PhotoIdentificationActivity;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.SpanUtils;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * 拍照后扣费提示 确定扣费弹窗界面
 */
public class PhotoIdentificationDialog extends Dialog {
    private View rootView;
    private FrescoImageView imageView;
    private ImageView exteriorImage;
    private Context mContext;
    /**
     * Window height in pixels, fixed once in the constructor.
     */
    private final int height;

    private FrescoImageView maskImage;
    private TextView eyeTips;
    private TextView rePhoto;

    private View imageLayout;

    private View timeLayout;
    private TextView mTime;

    private View standardLayout;
    private FrescoImageView standardImage;
    private TextView standardText;
    private View standardDelete;
    /**
     * Set only through setStandardUri, which ignores null; read when the user picks the look
     * option on the standard image.
     */
    private Uri standardUri;

    private View startEye;
    private View closeView;

    private View maskLayout;
    /**
     * Recreated on each startAnimation call; stopAnimation cancels whichever one was created last.
     */
    private ObjectAnimator alpha;

    /**
     * timer and task are non-null only between start and stop; start checks timer so repeated
     * calls do not schedule a second task.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * 计时标志
     */
    private int mlCount;//每10毫秒计数加1次，s
    private int sec;//s
    /**
     * 计时毫秒
     */
    private String millisecond = "0";

    /**
     * Last message sent by the task; stop uses its what value to drop queued ticks.
     */
    private Message msg;

    private PhotoIdentificationListener listener;

    /**
     * In 3D mode the standard-image section stays hidden and the re-photo button uses the
     * re-choose text.
     */
    private boolean from3D;

    public PhotoIdentificationDialog(@NonNull Context context, boolean from3D) {
        super(context, R.style.EyeDialog);
        this.mContext = context;
        this.from3D = from3D;
        // The layout must be set before initView looks up views and before the window attributes
        // are changed.
        setContentView(R.layout.dialog_identification_photo);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Example: a 2300 px screen gives 2300 * 9 = 20700, and 20700 / 11.5 = 1800 px.
        height = (int) (DensityUtil.getScreenH(context) * 9 / 11.5);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.identification);

        initView();
    }

    /**
     * 初始化设置
     * 一次循环重置
     */
    private void initLocalData() {
        // Called before every show so a new round starts at zero; also stops any timer left from
        // the last round.
        mlCount = 0;
        sec = 0;
        millisecond = "0";
        stop();
    }

    private void initView() {
        rootView = findViewById(R.id.root);
        timeLayout = findViewById(R.id.time_layout);
        eyeTips = findViewById(R.id.eye_tips);
        mTime = findViewById(R.id.time);
        exteriorImage = findViewById(R.id.exterior_image);
        imageLayout = findViewById(R.id.image_layout);
        maskLayout = findViewById(R.id.mask_layout);
        imageView = findViewById(R.id.image);
        maskImage = findViewById(R.id.mask_image);

        startEye = findViewById(R.id.start_eye);
        startEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the UI switch and timer start happen either way.
                if (listener != null) listener.startEye();
                updateUI(true);
                start();//开始计算时间
            }
        });
        closeView = findViewById(R.id.close);
        rePhoto = findViewById(R.id.re_photo);
        rePhoto.setText(mContext.getString(from3D ? R.string.re_choose : R.string.re_catching));
        // Close and re-photo act the same: the listener is asked to retake, then the dialog is
        // dismissed.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.rePhoto();
                dismiss();
            }
        });
        rePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.rePhoto();
                dismiss();
            }
        });

        standardLayout = findViewById(R.id.standard_layout);
        standardLayout.setVisibility(from3D ? View.GONE : View.VISIBLE);
        standardText = findViewById(R.id.standard_text);
        standardText.setText(R.string.take_photo_n_water);
        standardDelete = findViewById(R.id.standard_delete);
        standardImage = findViewById(R.id.standard_image);
        standardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told to delete only when it is a PhotoIdentificationActivity; the
                // views return to the empty prompt state in every case.
                if (mContext instanceof PhotoIdentificationActivity) {
                    ((PhotoIdentificationActivity) mContext).deleteStandardImage();
                }
                standardText.setVisibility(View.VISIBLE);
                standardDelete.setVisibility(View.GONE);
                standardImage.setVisibility(View.GONE);
            }
        });
        standardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStandardImage();
            }
        });
        standardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // The three items map by index to the switch cases: 0 look, 1 retake, 2 cancel.
                builder.setItems(new CharSequence[]{ConstantKeyManager.INSTANCE.getKeyText(R.string.look), ConstantKeyManager.INSTANCE.getKeyText(R.string.retake_photo_water), ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_pay_cancel)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0:
                                        ArrayList<String> images = new ArrayList<>();
                                        // An empty URI string leaves the list empty, so the
                                        // browser opens with no images.
                                        if (!standardUri.toString().isEmpty()) {
                                            images.add(standardUri.toString());
                                        }
                                        FlutterJumpHelper.jumpImageBrowser(mContext, images, "", 0);
                                        break;
                                    case 1:
                                        getStandardImage();
                                        break;
                                    case 2:
                                        dialogInterface.dismiss();
                                        break;
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * 重新获取
     */
    private void getStandardImage() {
        // Deletes the current standard image and then asks for a new one; with any other host
        // context the tap does nothing.
        if (mContext instanceof PhotoIdentificationActivity) {
            ((PhotoIdentificationActivity) mContext).deleteStandardImage();
            ((PhotoIdentificationActivity) mContext).getStandardImage();
        }
    }

    /**
     * 设置控制器
     *
     * @param photo   view
     * @param uriPath image link
     */
    private void setControllerListener(final FrescoImageView photo, Uri uriPath) {
        // A null URI leaves the view's current controller in place.
        if (uriPath == null) return;
        final ViewGroup.LayoutParams params = photo.getLayoutParams();
        // params is a single object applied to the photo, the mask image and the mask layout, so
        // all three end up the same size.
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // With no image info, the view sizes are left unchanged.
                if (imageInfo == null) {
                    return;
                }
                int imageWidth = imageInfo.getWidth();
                int imageHeight = imageInfo.getHeight();
                params.height = imageLayout.getHeight();
                // Keeps the aspect ratio at the container's height, e.g. container 1200 px and
                // image 3000x4000 give width 1200 * 3000 / 4000 = 900.
                params.width = (int) ((float) (imageLayout.getHeight() * imageWidth) / imageHeight);
                photo.setLayoutParams(params);
                maskImage.setLayoutParams(params);
                setMaskLayout(params);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(uriPath)
                .build();
        photo.setController(controller);
    }

    /**
     * 设置蒙版大小
     */
    private void setMaskLayout(ViewGroup.LayoutParams params) {
        // A 10 dp padding insets the mask content inside the photo-sized frame.
        int padding = DensityUtil.dip2px(mContext, 10);
        maskLayout.setPadding(padding, padding, padding, padding);
        maskLayout.setLayoutParams(params);
    }

    @SuppressLint("WrongConstant")
    private void startAnimation() {
        // Alpha moves 0.2 to 0.5 in one second and back again, repeating until cancelled.
        alpha = ObjectAnimator.ofFloat(maskImage, "alpha", 0.2f,0.5f);
        alpha.setDuration(1000);//动画时间
        alpha.setInterpolator(new LinearInterpolator());//设置动画插入器，匀速
        alpha.setRepeatCount(ObjectAnimator.INFINITE);//动画重复次数
        alpha.setRepeatMode(ObjectAnimator.REVERSE);//动画重复模式
        alpha.start();
    }

    private void stopAnimation() {
        // alpha is null until the first startAnimation call.
        if (alpha != null) alpha.cancel();
    }

    /**
     * 更新布局
     */
    private void updateUI(boolean isEye) {
        // false gives the fee-prompt state and true gives the identifying state.
        if (!isEye) {
            standardLayout.setVisibility(from3D ? View.GONE : View.VISIBLE);
            mTime.setText(R.string.A_1688_feeExplanation);

            DataManager.getInstance().getEyeTemplateType();
            String templateFee = DataManager.getInstance().getEyeTemplatePrice();
            String unit = ConstantKeyManager.INSTANCE.getKeyText(R.string.money_unit);
            // The price and unit are also passed alone as the search text, together with the
            // orange color.
            String content = ConstantKeyManager.INSTANCE.getKeyText(R.string.A_1688_readingFeeThisTime) + templateFee + unit;
            String search = templateFee + unit;
            eyeTips.setText(SpanUtils.setForeground(content, search, ContextCompat.getColor(mContext, R.color.orange)));
        } else {
            standardLayout.setVisibility(View.GONE);
            eyeTips.setText(R.string.catching);
            startAnimation();
        }
        // The buttons use INVISIBLE, so they keep their layout space, while the mask views use
        // GONE.
        closeView.setVisibility(isEye ? View.INVISIBLE : View.VISIBLE);
        startEye.setVisibility(isEye ? View.INVISIBLE : View.VISIBLE);
        rePhoto.setVisibility(!isEye ? View.VISIBLE : View.INVISIBLE);
        maskLayout.setVisibility(isEye ? View.VISIBLE : View.GONE);
        maskImage.setVisibility(isEye ? View.VISIBLE : View.GONE);
        exteriorImage.setImageDrawable(ContextCompat.getDrawable(mContext, isEye ? R.mipmap.eye_identification : R.mipmap.ready_eye));
    }

    @Override
    public void dismiss() {
        // The timer and animation are stopped before the window closes, so no tick or animation
        // outlives the dialog.
        stop();
        stopAnimation();
        super.dismiss();
    }

    /**
     * @return 耗时
     */
    public String eyeSuccess() {
        // stop does not clear sec or millisecond, so the text reports the last tick, e.g. mlCount
        // 1234 gives 12.34s after the prefix.
        dismiss();
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.time_suck) + sec + "." + millisecond + "s";
    }

    public void setImageAndShow(Uri uri) {
        // Order matters: reset, start loading the photo, show, then set the prompt UI.
        initLocalData();
        setControllerListener(imageView, uri);
        show();
        updateUI(false);
    }

    public void setListener(PhotoIdentificationListener listener) {
        this.listener = listener;
    }

    public void setStandardUri(Uri standardUri) {
        // A null URI leaves the current standard-image views as they are.
        if (standardUri == null) return;
        this.standardUri = standardUri;
        standardImage.loadView(standardUri);
        standardImage.setVisibility(View.VISIBLE);
        standardDelete.setVisibility(View.VISIBLE);
        standardText.setVisibility(View.GONE);
    }

    /**
     * 定时器开始
     */
    public void start() {
        // Timer(true) runs a daemon thread; the task only posts messages, so the label is changed
        // on the handler's thread.
        if (timer == null) {
            if (task == null) {
                task = new TimerTask() {
                    public void run() {
                        // The first tick allocates a Message; later ticks take one from the pool.
                        if (msg == null) {
                            msg = new Message();
                        } else {
                            msg = Message.obtain();
                        }
                        msg.what = 1;// 消息
                        handler.sendMessage(msg);
                    }
                };
            }
            timer = new Timer(true);
            // First run after 10 ms, then every 10 ms.
            timer.schedule(task, 10, 10);
        }
    }

    /**
     * Each step checks for null, so calling stop with nothing running does nothing. A cancelled
     * TimerTask cannot be scheduled again, so both fields are cleared and start builds new ones.
     */
    public void stop() {
        if (task != null)
            task.cancel();
        task = null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
        // Drops any ticks already queued so the label stops changing at once.
        if (handler != null && msg != null) {
            handler.removeMessages(msg.what);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mlCount++;
                // Example: mlCount 6543 gives m = 65, sm = 43, time = 1, and sec = 5 + 60 = 65, so
                // the label reads 65.43s. sec always equals m, so minutes are never split out.
                int m = mlCount / 100;
                int sm = mlCount % 100;
                int time = m / 60;
                sec = m % 60 + time * 60;
                try {
                    // Pads one digit with a zero, so sm = 5 becomes "05" and the label reads
                    // x.05s, not x.5s.
                    if (sm < 10) {
                        millisecond = "0" + sm;
                    } else {
                        millisecond = String.valueOf(sm);
                    }
                    mTime.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.time_suck) + sec + "." + millisecond + "s");
                } catch (Exception ee) {
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Callbacks to the host: startEye when identification begins, rePhoto when the user closes the
     * dialog or asks to retake.
     */
    public interface PhotoIdentificationListener {
        void startEye();//开始识别

        void rePhoto();//重新拍照
    }
}

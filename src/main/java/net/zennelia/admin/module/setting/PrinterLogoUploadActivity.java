/*
 * Sends a prepared logo file to a printer the user chooses. A button click asks the presenter for
 * the shop's printers, and the "thermal110" list is shown in a dialog. The chosen serial is saved
 * to user settings, and a second dialog then picks a number from 1 to 10. The file path, serial
 * and number go to the presenter's userSetPrinterImage, and its result is packed into a "json"
 * extra and returned with RESULT_OK. A failed printer lookup closes the screen.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterLogoUploadPresenter;
import net.zennelia.lib.core.bean.PrinterImageResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;

public class PrinterLogoUploadActivity extends MvpBaseActivity<PrinterLogoUploadPresenter> implements PrinterLogoUploadPresenter.PrinterLogoUploadView {

  /**
   * Path from the "file.path" extra; it is handed to the presenter once a number is chosen.
   */
  public String filePath;
  public long shopId;
  @BindView(R.id.image)
  public ImageView image;

  private void initViews() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_printer_logo_upload;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    filePath = getIntent().getStringExtra("file.path");
    shopId = getIntent().getLongExtra("shop_id", 0);
    // A missing path skips initViews, but the screen stays open.
    if (filePath == null) {
      return;
    }
    initViews();
  }

  public void onButtonClick(View view) {
    ParamsBuilder builder = new ParamsBuilder();
    builder.put("shop_id", shopId);
    // The answer arrives through userPrintersSuccesss or userPrintersFailed.
    mPresenter.userPrinters(builder.build());
  }

  private void choosePrinter(JsonObject list) {
    final List<String> printers = new ArrayList<>();
    JsonElement printList = list.get("thermal110");
    // Only the "thermal110" entry is read; without it the dialog shows an empty list.
    if (printList != null) {
      JsonArray array = printList.getAsJsonArray();
      for (int i = 0; i < array.size(); i++) {
        printers.add(array.get(i).getAsString());
      }
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.Option_chosePrint).setItems(printers.toArray(new String[printers.size()]), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        String printerEntry = printers.get(which);
        // Entries look like "name:sn"; keep the part after the colon
        final String sn = printerEntry.substring(printerEntry.indexOf(":") + 1);
        // The serial is stored before the number is picked, so it persists even if the second
        // dialog is cancelled.
        DataCenterManager.INSTANCE.getUserSettingObject().set("printer_sn", sn);
        dialog.dismiss();
        returnSn(sn);
      }
    }).setNegativeButton(R.string.Cancel, null).show();
  }

  @Override
  public void userPrintersFailed(String msg) {
    finish();
  }

  @Override
  public void userPrintersSuccesss(PrinterListResponse response) {
    choosePrinter(response.getList());
  }

  private void returnSn(final String sn) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // The label string itself is sent, not the index; the third row sends "3".
    final String[] sns = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    builder.setTitle(R.string.photo_number).setItems(sns, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        mPresenter.userSetPrinterImage(filePath, sn, sns[which]);
      }
    }).setNegativeButton(R.string.cancel, null).show();
  }

  @Override
  public void userSetPrinterImageResult(PrinterImageResponse data, int pixelHeight, int pixelWidth, String sn) {
    Intent intent = new Intent();
    JsonObject object = new JsonObject();
    object.addProperty("url", data.getUrl());
    // name carries the sn from the presenter's callback, which the edit screen shows as the code;
    // url is the image it loads.
    object.addProperty("name", sn);
    object.addProperty("width", pixelWidth);
    object.addProperty("height", pixelHeight);
    intent.putExtra("json", object.toString());
    setResult(RESULT_OK, intent);
    finish();
  }
}

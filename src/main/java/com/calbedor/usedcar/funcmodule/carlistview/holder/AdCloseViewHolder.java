/*
 * Builds a list row with an ad image and a close button, and forwards taps to an AdCloseListener.
 * The constructor wires both clicks once. bind stores the ZoneEntity, and an image tap reads it at
 * tap time, so a tap before any bind reports null.
 */
package com.calbedor.usedcar.funcmodule.carlistview.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemAdCloseBinding;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;

public class AdCloseViewHolder extends RecyclerView.ViewHolder {

  public interface AdCloseListener {
    void onZoneClick(ZoneEntity entity);

    void onCloseClick();
  }

  private Context context;
  private ItemAdCloseBinding binding;
  private ZoneEntity zoneEntity;
  private AdCloseListener listener;

  public AdCloseViewHolder(Context context, ItemAdCloseBinding binding, AdCloseListener l) {
    super(binding.getRoot());
    this.context = context;
    this.binding = binding;
    this.listener = l;

    bindClicks();
  }

  /**
   * With no listener nothing is wired, so taps on the image and the close button do nothing.
   */
  private void bindClicks() {
    if (listener == null || binding == null) {
      return;
    }
    binding.adImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onZoneClick(zoneEntity);
      }
    });
    binding.closeImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onCloseClick();
      }
    });

  }

  public static AdCloseViewHolder create(Context context, AdCloseListener l, ViewGroup parent) {
    ItemAdCloseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_ad_close,
        parent, false);
    AdCloseViewHolder holder = new AdCloseViewHolder(context, binding, l);

    // The division happens first. On a 1080 px screen, 1080/16 = 67, and times 3 gives 201 rather
    // than 202.5, so the image is full width and about 3:16.
    int screenWidth = DeviceUtil.getScreenWidth(holder.context);
    int height = screenWidth / 16 * 3;
    holder.binding.adImage.getLayoutParams().height = height;
    holder.binding.adImage.getLayoutParams().width = screenWidth;
    return holder;
  }

  public static void bind(@NonNull AdCloseViewHolder holder, ZoneEntity entity, int position) {
    if (holder == null || holder.binding == null || entity == null) {
      return;
    }
    // Stored before the image loads, so the image click listener reports this entity.
    holder.zoneEntity = entity;
    ImageLoader.loadImage(holder.context, entity.getTitle(), holder.binding.adImage);
  }
}

/*
 * CommonAdapter binds each row through convert, which colours it from the device's online flag and
 * sets a click listener. The listener starts OwnDeviceActivity with the device and its name as
 * extras.
 */
package com.jaldalio.nbox.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.OwnDeviceActivity;
import com.jaldalio.nbox.model.Device;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The settings screen's rows of the user's other devices. A tap on a row opens OwnDeviceActivity
 * for that device (rename or remove).
 */
public class OwnSetAdapter extends CommonAdapter<Device> {

    /**
     * Kept to resolve colours and to start the activity from the click listener.
     */
    private final Context context;

    public OwnSetAdapter(Context context, int layoutId, List<Device> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Device device, int position) {
        ImageView ivDeviceType = holder.getView(R.id.iv_device_type);
        TextView tvDeviceName = holder.getView(R.id.tv_device_name);
        // Colouring follows the drawer list: online gives the computer icon and dark text, offline
        // the grey icon and text.
        tvDeviceName.setText(device.name);
        if (device.isOnline) {
            ivDeviceType.setImageResource(R.mipmap.computer);
            tvDeviceName.setTextColor(ContextCompat.getColor(context, R.color.own_font_black_color2));
        } else {
            ivDeviceType.setImageResource(R.mipmap.own_computer_un_online);
            tvDeviceName.setTextColor(ContextCompat.getColor(context, R.color.own_font_gray_color9));
        }
        // The listener is replaced on each bind, so a recycled row opens the device it was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入设备详情界面（改名、删除）
                Intent intent = new Intent(context, OwnDeviceActivity.class);
                // Putting the Device as an extra needs it to be Serializable or Parcelable.
                intent.putExtra(OwnDeviceActivity.OWN_EXTRA_DEVICE, device);
                intent.putExtra(OwnDeviceActivity.OWN_EXTRA_DEVICE_NAME, device.name);
                context.startActivity(intent);
            }
        });
    }
}

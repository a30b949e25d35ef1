/*
 * Each row is inflated from views_device_item only when the list has no row to recycle. Devices
 * come from the usual ArrayAdapter add or addAll calls, and a row is drawn from the Device at its
 * position.
 */
package com.jaldalio.nbox.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.model.Device;

/**
 * The drawer's list of the user's other devices: icon and name, grey when the device is offline.
 */
public class DevicesAdapter1 extends ArrayAdapter<Device> {

    public DevicesAdapter1(Context context) {
        // Layout id 0: getView inflates the row itself.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every branch below must set both the icon and the
        // text colour.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.views_device_item, parent, false);
        }
        // getItem returns the device at this position; a null entry would throw when its name is
        // read.
        Device device = getItem(position);
        ImageView ivDeviceType = convertView.findViewById(R.id.iv_device_type);
        TextView tvDeviceName = convertView.findViewById(R.id.tv_device_name);
        tvDeviceName.setText(device.name);
        // The online flag alone picks the computer icon and dark text, or the offline icon and
        // grey text.
        if (device.isOnline) {
            ivDeviceType.setImageResource(R.mipmap.computer);
            tvDeviceName.setTextColor(ContextCompat.getColor(getContext(), R.color.own_font_black_color2));
        } else {
            ivDeviceType.setImageResource(R.mipmap.own_computer_un_online);
            tvDeviceName.setTextColor(ContextCompat.getColor(getContext(), R.color.own_font_gray_color9));
        }
        return convertView;
    }
}

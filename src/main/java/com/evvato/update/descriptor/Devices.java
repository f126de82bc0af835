/*
 * Wraps a flat list of Device entries as the root of an XML document, with each device written
 * inline as a device element directly under the root, plus list helpers and an indented text
 * rendering.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.util.LineStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class Devices {

    @ElementList(required=false,type=Device.class,empty=true,inline=true)
    private List<Device> devices = new ArrayList<Device>();

    public List<Device> getDevices() {
        return this.devices;
    }
    
    public List<Device> devices() {
        return getDevices();
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
    
    public Devices devices(List<Device> devices) {
        this.setDevices(devices);
        return this;
    }
    
    public Devices add(Device device) {
        this.devices.add(device);
        return this;
    }
    
    public Devices remove(Device device) {
        this.devices.remove(device);
        return this;
    }

    /**
     * Null-checked, so it is false after setDevices(null) as well as for an empty list.
     */
    public boolean hasDevices() {
        return this.devices != null && !this.devices.isEmpty();
    }
    
    @Override
    public String toString() {
        return toString("");
    }

    /**
     * Each device is rendered with the prefix deepened by two spaces, and one closing separator
     * line follows the last device, even when the list is empty.
     */
    public String toString(String prefix) {
        LineStringBuilder sb = new LineStringBuilder(prefix);
        for(Device device : getDevices()) {
            sb.appendRaw(device.toString(prefix+"  "));
        }
        sb.appendLine("-------------------------------------------------");
        return sb.toString();
    }

    
}

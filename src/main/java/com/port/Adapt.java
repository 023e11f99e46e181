/*
 * Chooses, for the model it runs on, one implementation of each device-service interface and gives
 * that same object to every caller. getDeviceType maps Build.MODEL to a number from 1 to 10, or to
 * 0, and caches it; each getter switches on that number on its first call and stores the result.
 * All methods are static synchronized on the class, so lazy creation happens once even with
 * concurrent callers, and the getter calls inside setContext re-enter the same lock. The key and
 * LED getters can return null; the others never do.
 */
package com.port;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Hands out the running device's managers. The device type is picked once, from Build.MODEL in
 * the table below (0 for a model it doesn't know), and each manager is created on first use and
 * kept for the life of the process.
 */
public class Adapt {
    /**
     * Maps each upper-case model name to its device type; the static block below fills it once,
     * and after that it is only read.
     */
    private static final Map<String, Integer> MODELS = new HashMap<String, Integer>();

    static {
        String[] models = {"SCOUT", "RANGER", "TRACKER", "PIONEER", "VOYAGER", "COURIER", "PATROL",
                "SENTINEL", "NOMAD", "WARDEN"};
        for (int i = 0; i < models.length; i++) {
            // Types start at 1 so that 0 is left for unknown models: SCOUT is 1, SENTINEL 8 and
            // WARDEN 10.
            MODELS.put(models[i], i + 1);
        }
    }

    /**
     * -1 means the type has not been looked up yet; after the first getDeviceType call it holds a
     * value from 0 to 10 for the rest of the process.
     */
    private static int deviceType = -1;
    /**
     * Each manager stays null until its getter first runs; the key and LED managers can stay null
     * for good, so their getters run the switch again on every call.
     */
    private static LinkManager linkManager = null;
    private static PowerManager powerManager = null;
    private static SwitchManager switchManager = null;
    private static PropertiesManager propertiesManager = null;
    private static KeyManager keyManager = null;
    private static LEDManager ledManager = null;

    public static synchronized int getDeviceType() {
        if (deviceType < 0) {
            // Matching ignores case, and Locale.ROOT keeps the result the same under any default
            // locale, so "Scout" finds SCOUT; a null or unlisted model gives 0.
            Integer type = Build.MODEL == null ? null : MODELS.get(Build.MODEL.toUpperCase(Locale.ROOT));
            deviceType = type == null ? 0 : type;
        }
        return deviceType;
    }

    public static synchronized LinkManager getLinkmanagerInstance() {
        if (linkManager == null) {
            // Types 1 and 8 share one link class, and type 0 falls to the default.
            switch (getDeviceType()) {
                case 1:
                case 8:
                    linkManager = new app.hardware.DeviceLinkManager();
                    break;
                case 2:
                    linkManager = new app.device.link.HardwareLinkManager();
                    break;
                case 3:
                    linkManager = new app.device.LinkRegistry();
                    break;
                case 4:
                    linkManager = new app.device.config.ExtendedLinkManager();
                    break;
                case 5:
                    linkManager = new app.port.link.PortLinkManager();
                    break;
                case 6:
                    linkManager = new app.hardware2.RfLinkManager();
                    break;
                case 7:
                    linkManager = new app.hardware.link.DeviceLinkManager();
                    break;
                case 9:
                    linkManager = new app.device.port.mt.MtPortLinkManager();
                    break;
                case 10:
                    linkManager = new app.device.port.PortLinkManager();
                    break;
                default:
                    linkManager = new device.port.NullLinkManager();
            }
        }
        return linkManager;
    }

    public static synchronized PowerManager getPowermanagerInstance() {
        if (powerManager == null) {
            // Unlike the link getter, this one gives type 8 its own class, and types 2, 4 and 5
            // share one.
            switch (getDeviceType()) {
                case 1:
                    powerManager = new app.hardware.PowerControl();
                    break;
                case 2:
                case 4:
                case 5:
                    powerManager = new app.device.link.HardwarePowerManager();
                    break;
                case 3:
                    powerManager = new app.device.PowerControl();
                    break;
                case 6:
                    powerManager = new app.hardware2.DevicePowerManager();
                    break;
                case 7:
                case 9:
                    powerManager = new app.hardware.link.DevicePowerManager();
                    break;
                case 8:
                    powerManager = new app.hardware.SimplePowerControl();
                    break;
                case 10:
                    powerManager = new app.device.port.DevicePowerManager();
                    break;
                default:
                    powerManager = new device.port.DevicePowerManager();
            }
        }
        return powerManager;
    }

    public static synchronized SwitchManager getSwitchmanagerInstance() {
        if (switchManager == null) {
            // Types 1 and 8 share a class again, as do types 7 and 9.
            switch (getDeviceType()) {
                case 1:
                case 8:
                    switchManager = new app.hardware.SwitchControl();
                    break;
                case 2:
                    switchManager = new app.device.control.PsamSwitchManager();
                    break;
                case 3:
                    switchManager = new app.device.SwitchControl();
                    break;
                case 4:
                    switchManager = new app.device.config.PowerSwitchManager();
                    break;
                case 5:
                    switchManager = new app.device.link.HardwareSwitchManager();
                    break;
                case 6:
                    switchManager = new app.hardware2.DeviceSwitchManager();
                    break;
                case 7:
                case 9:
                    switchManager = new app.hardware.link.DeviceSwitchManager();
                    break;
                case 10:
                    switchManager = new app.device.port.DeviceSwitchManager();
                    break;
                default:
                    switchManager = new device.port.DeviceSwitchManager();
            }
        }
        return switchManager;
    }

    public static synchronized PropertiesManager getPropertiesInstance() {
        if (propertiesManager == null) {
            // Uses the same grouping as the switch getter: 1 with 8, 7 with 9, and one class each
            // for the rest.
            switch (getDeviceType()) {
                case 1:
                case 8:
                    propertiesManager = new app.hardware.DeviceIdentity();
                    break;
                case 2:
                    propertiesManager = new app.device.control.ExtendedDeviceManager();
                    break;
                case 3:
                    propertiesManager = new app.device.DeviceCapabilities();
                    break;
                case 4:
                    propertiesManager = new app.device.config.DeviceConfigManager();
                    break;
                case 5:
                    propertiesManager = new app.device.link.HardwareProperties();
                    break;
                case 6:
                    propertiesManager = new app.hardware2.DeviceInfoManager();
                    break;
                case 7:
                case 9:
                    propertiesManager = new app.hardware.link.DevicePropertiesManager();
                    break;
                case 10:
                    propertiesManager = new app.device.port.DevicePropertiesManager();
                    break;
                default:
                    propertiesManager = new device.port.DeviceProperties();
            }
        }
        return propertiesManager;
    }

    /** The device's hardware keys; null where it has none. */
    public static synchronized KeyManager getKeymanagerInstance() {
        if (keyManager == null) {
            // Type 0 reaches the empty default and gets null, so callers on unknown models must
            // check; types 2, 4 and 5 share one class.
            switch (getDeviceType()) {
                case 1:
                case 8:
                    keyManager = new app.hardware.KeyCodeManager();
                    break;
                case 2:
                case 4:
                case 5:
                    keyManager = new app.device.link.ScanKeyManager();
                    break;
                case 3:
                    keyManager = new app.device.KeyMapper();
                    break;
                case 6:
                    keyManager = new app.hardware2.KeyBroadcastManager();
                    break;
                case 7:
                case 9:
                    keyManager = new app.hardware.link.HardwareKeyManager();
                    break;
                case 10:
                    keyManager = new app.device.port.KeyCodeMapper();
                    break;
                default:
                    break;
            }
        }
        return keyManager;
    }

    /** The device's status LED; null where it has none. */
    public static synchronized LEDManager getLedmanagerInstance() {
        if (ledManager == null) {
            // Only types 2, 4 and 6 have an LED, and every other type gets null on each call.
            switch (getDeviceType()) {
                case 2:
                case 4:
                    ledManager = new app.device.control.MtLedManager();
                    break;
                case 6:
                    ledManager = new app.hardware2.NotificationLedManager();
                    break;
                default:
                    break;
            }
        }
        return ledManager;
    }

    /**
     * Hands the app's Context to the managers of this device type that work through it: the
     * broadcast platform's power switch, key receiver and notification LED.
     */
    public static synchronized void setContext(Context context) {
        // Only type 6 works through a Context, and on any other type this returns without creating
        // anything. For type 6 the getters create the power, key and LED managers if they don't
        // exist yet, and the casts hold because those getters build exactly these classes for type
        // 6.
        if (getDeviceType() != 6) {
            return;
        }
        ((app.hardware2.DevicePowerManager) getPowermanagerInstance()).setContext(context);
        ((app.hardware2.KeyBroadcastManager) getKeymanagerInstance()).register(context);
        ((app.hardware2.NotificationLedManager) getLedmanagerInstance()).init(context);
    }
}

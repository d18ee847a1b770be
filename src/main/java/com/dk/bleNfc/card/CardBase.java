package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;
import com.dk.bleNfc.device.DeviceManager;

/**
 * A card in the reader's field, worked either through card commands (DeviceCommand) or through the
 * reader's requests (DeviceManager). Without a uid given, the card is the one the reader found last.
 */
public abstract class CardBase {

    public interface ResultListener {
        void onResult(boolean isSuccess);
    }

    public DeviceCommand command;
    public DeviceManager deviceManager;
    public int cardType;
    public byte[] uid;
    public byte[] ats;
    public ResultListener resultListener;

    public CardBase(DeviceCommand command) {
        this(command, null, null);
    }

    public CardBase(DeviceCommand command, byte[] uid, byte[] ats) {
        this.command = command;
        // A null command leaves both command and deviceManager null. The card then has type 0 and
        // no uid or ats unless they are given.
        this.deviceManager = command == null ? null : command.getDeviceManager();
        init(uid, ats);
    }

    public CardBase(DeviceManager deviceManager) {
        this(deviceManager, null, null);
    }

    public CardBase(DeviceManager deviceManager, byte[] uid, byte[] ats) {
        this.deviceManager = deviceManager;
        // Each card built from a manager gets its own DeviceCommand, so its waiting transmit is
        // not shared with other cards.
        this.command = deviceManager == null ? null : new DeviceCommand(deviceManager);
        init(uid, ats);
    }

    private void init(byte[] uid, byte[] ats) {
        // These are read once here, so a card found later does not change this object. A given uid
        // or ats wins over the reader's last card, but the type always comes from the reader.
        this.cardType = deviceManager == null ? 0 : deviceManager.getCardType();
        this.uid = uid != null ? uid : deviceManager == null ? null : deviceManager.getCardUid();
        this.ats = ats != null ? ats : deviceManager == null ? null : deviceManager.getCardAts();
    }
}

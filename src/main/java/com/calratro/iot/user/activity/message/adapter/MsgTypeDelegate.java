/*
 * Gives each notification its list item type by parsing its msgTypeFlag as an int. The flag must
 * therefore be a decimal integer text, since null or any other text makes Integer.parseInt throw
 * NumberFormatException.
 */
package com.calratro.iot.user.activity.message.adapter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.calratro.iot.user.vo.NotifiesVO;

class MsgTypeDelegate extends MultiTypeDelegate<NotifiesVO> {

    final MsgAdapter adapter;

    MsgTypeDelegate(MsgAdapter owner) {
        this.adapter = owner;
    }

    @Override
    protected int getItemType(NotifiesVO entityBean) {
        return parseItemType(entityBean);
    }

    protected int parseItemType(NotifiesVO notifyItem) {
        String msgTypeFlag = notifyItem.getMsgTypeFlag();
        return Integer.parseInt(msgTypeFlag);
    }

}

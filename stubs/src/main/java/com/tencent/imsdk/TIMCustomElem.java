// Stand-in for the Tencent IM SDK's TIMCustomElem: a custom element with data (ext bytes go with it in the SDK; nothing here reads them).
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }

    public void setExt(byte[] ext) {
    }
}

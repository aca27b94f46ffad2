// Stand-in for the Tencent IM SDK's TIMElem: base of a message's elements (text, custom).
package com.tencent.imsdk;

public abstract class TIMElem {
}

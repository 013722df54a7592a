// Stand-in for DialogX's MIUI style (not served here): DialogX's served MaterialStyle under that name.
package com.kongzue.dialogx.style;

public class MIUIStyle extends MaterialStyle {
}

// Stand-in for UpdateAppUtils (not served here): update options; this stand-in honours force only.
package model;

public class UpdateConfig {
    private boolean needCheckMd5, force, checkWifi;
    private int notifyImgRes;

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}

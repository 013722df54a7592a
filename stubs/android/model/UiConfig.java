// Stand-in for UpdateAppUtils (not served here): the look of the update dialog; this stand-in has one look.
package model;

public class UiConfig {
    private String uiType;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}

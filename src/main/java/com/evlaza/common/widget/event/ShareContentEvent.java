/*
 * Carries text to share over EventBus; UnityMatchGameActivity receives it and opens the system
 * share sheet.
 */
package com.evlaza.common.widget.event;

public class ShareContentEvent {

    private final String content;

    public ShareContentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

}

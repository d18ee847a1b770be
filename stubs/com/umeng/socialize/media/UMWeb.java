// Stand-in for the share SDK com.umeng, a host service no registry serves: it hands the shared link
// to the chosen app through Android's share intent and calls the callback with the outcome.
package com.umeng.socialize.media;

/** A link to share, with its title, description and thumb. */
public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }
}

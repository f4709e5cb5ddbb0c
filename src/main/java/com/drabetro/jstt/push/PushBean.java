package com.drabetro.jstt.push;

/**
 * A push relayed by the push pages. Its extension is parsed by Gson from the push's JSON.
 */
public class PushBean {

    private Extension extension;

    public Extension getExtension() {
        return extension;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
    }

    public static class Extension {

        //推送内容的链接
        private String url;

        public String getUrl() {
            return url;
        }

    }

}

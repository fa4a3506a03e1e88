// Stand-in for the host framework: a text with its resource key.
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {
    private final String text;
    private final String key;
    private final String app;

    public MultiLangEnumBridge(String text, String key, String app) {
        this.text = text;
        this.key = key;
        this.app = app;
    }

    public String getDescription() {
        return ResManager.loadKDString(text, key, app);
    }
}

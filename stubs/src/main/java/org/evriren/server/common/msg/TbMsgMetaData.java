// Stand-in for the rule-engine host.
package org.evriren.server.common.msg;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

public class TbMsgMetaData {
    @Getter
    private final Map<String, String> data;

    public TbMsgMetaData(Map<String, String> data) {
        this.data = new LinkedHashMap<>(data);
    }

    public String getValue(String key) {
        return data.get(key);
    }

    public void putValue(String key, String value) {
        data.put(key, value);
    }
}

// Stand-in for the rule-engine host.
package org.evriren.rule.engine.api.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.evriren.rule.engine.api.TbNodeConfiguration;
import org.evriren.rule.engine.api.TbNodeException;

public class TbNodeUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static <T> T convert(TbNodeConfiguration configuration, Class<T> clazz) throws TbNodeException {
        try {
            return MAPPER.treeToValue(configuration.getData(), clazz);
        } catch (JsonProcessingException e) {
            throw new TbNodeException(e);
        }
    }
}

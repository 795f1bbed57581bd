// Stand-in for the rule-engine host.
package org.evriren.rule.engine.api;

public class TbNodeException extends Exception {
    public TbNodeException(Throwable cause) {
        super(cause);
    }
}

/*
 * Declares a JsonBase subclass with no members, so all its behaviour is inherited.
 */
package cn.renrito.fingerplay.json;

public class JsonVideoList extends JsonBase {
}

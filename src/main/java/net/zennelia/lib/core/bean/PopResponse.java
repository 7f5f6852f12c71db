/*
 * Models a popup configuration reply. Gson fills DataBean with one ActivityPopBean and a list of
 * IntroducePopBean, and the activity part splits into popups with buttons and popups without. Each
 * popup carries an image URL, ids and type strings, and a list of ActionsBean entries, each
 * holding a name, type, route and free-form params map. Fields without @SerializedName take the
 * JSON key spelled exactly like the field, and the two msgX fields come from "msg". Each popup
 * type has setShowed, which changes isShowed only in memory.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class PopResponse extends Response{

    /**
     * Null when the reply has no "data" object; getData returns it without a check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two keys have different JSON shapes: activity_pop is a single object and introduce_pop
     * is an array, which keeps the order of the JSON array.
     */
    public static class DataBean {


        private ActivityPopBean activity_pop;
        private List<IntroducePopBean> introduce_pop;

        public ActivityPopBean getActivity_pop() {
            return activity_pop;
        }

        public List<IntroducePopBean> getIntroduce_pop() {
            return introduce_pop;
        }

        public void setActivity_pop(ActivityPopBean activity_pop) {
            this.activity_pop = activity_pop;
        }

        public void setIntroduce_pop(List<IntroducePopBean> introduce_pop) {
            this.introduce_pop = introduce_pop;
        }

        /**
         * Splits activity popups into two lists by layout; each list is null when its key is
         * missing, so callers need a null check before they iterate.
         */
        public static class ActivityPopBean {
            private List<PopWithButtonBean> pop_with_button;
            private List<PopWithoutButtonBean> pop_without_button;

            public List<PopWithButtonBean> getPop_with_button() {
                return pop_with_button;
            }

            public List<PopWithoutButtonBean> getPop_without_button() {
                return pop_without_button;
            }

            public void setPop_with_button(List<PopWithButtonBean> pop_with_button) {
                this.pop_with_button = pop_with_button;
            }

            public void setPop_without_button(List<PopWithoutButtonBean> pop_without_button) {
                this.pop_without_button = pop_without_button;
            }

            /**
             * A popup built from an image plus image-only buttons and actions; unlike
             * PopWithButtonBean it has no text or color strings.
             */
            public static class PopWithoutButtonBean {

                private String activityId;
                private String activityType;
                /**
                 * A plain int copied from JSON; this class does no range check on it or on the
                 * buttons' gravity.
                 */
                private int closeGravity;
                private String imageUrl;
                /**
                 * Gson reads this from a JSON key literally named "isShowed". setShowed changes it
                 * in memory, and nothing here writes it back.
                 */
                private boolean isShowed;
                private List<ButtonsBean> buttons;
                private List<ActionsBean> actions;

                public String getActivityId() {
                    return activityId;
                }

                public String getActivityType() {
                    return activityType;
                }

                public int getCloseGravity() {
                    return closeGravity;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public boolean isShowed() {
                    return isShowed;
                }

                public void setShowed(boolean showed) {
                    isShowed = showed;
                }

                public List<ButtonsBean> getButtons() {
                    return buttons;
                }

                public List<ActionsBean> getActions() {
                    return actions;
                }

                public void setActivityId(String activityId) {
                    this.activityId = activityId;
                }

                public void setActivityType(String activityType) {
                    this.activityType = activityType;
                }

                public void setCloseGravity(int closeGravity) {
                    this.closeGravity = closeGravity;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public void setButtons(List<ButtonsBean> buttons) {
                    this.buttons = buttons;
                }

                public void setActions(List<ActionsBean> actions) {
                    this.actions = actions;
                }

                /**
                 * A button made of an image URL and an int gravity. It has the same shape as
                 * ButtonsBeanX but is a separate type, so a list of one cannot be assigned to a
                 * field of the other.
                 */
                public static class ButtonsBean {

                    private int gravity;
                    private String imageUrl;

                    public int getGravity() {
                        return gravity;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public void setGravity(int gravity) {
                        this.gravity = gravity;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }
                }


            }

            /**
             * A popup that adds left and right button text and color strings to the image fields.
             * The colors stay strings and are not parsed into color values here.
             */
            public static class PopWithButtonBean {

                private String activityType;
                private int closeGravity;
                private String imageUrl;
                private String rightButtonTextColor;
                private String leftButtonText;
                private String leftButtonTextColor;
                /**
                 * Filled from the JSON key "msg"; the X suffix only changes the Java field name.
                 */
                @SerializedName("msg")
                private String msgX;
                private String rightButtonText;
                private String rightButtonBackgroundColor;
                private String leftButtonBackgroundColor;
                private String activityId;
                /**
                 * Same rule as the other popups: the JSON key is "isShowed", and setShowed only
                 * changes the in-memory value.
                 */
                private boolean isShowed;
                private String type;
                private List<ButtonsBeanX> buttons;
                /**
                 * Uses the shared ActionsBean type, so the action format is the same across all
                 * three popup kinds.
                 */
                private List<ActionsBean> actions;


                public String getActivityType() {
                    return activityType;
                }

                public int getCloseGravity() {
                    return closeGravity;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public List<ButtonsBeanX> getButtons() {
                    return buttons;
                }

                public void setActivityType(String activityType) {
                    this.activityType = activityType;
                }

                public void setCloseGravity(int closeGravity) {
                    this.closeGravity = closeGravity;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public void setButtons(List<ButtonsBeanX> buttons) {
                    this.buttons = buttons;
                }

                public List<ActionsBean> getActions() {
                    return actions;
                }

                public void setActions(List<ActionsBean> actions) {
                    this.actions = actions;
                }

                public String getActivityId() {
                    return activityId;
                }

                public void setActivityId(String activityId) {
                    this.activityId = activityId;
                }

                public boolean isShowed() {
                    return isShowed;
                }

                public void setShowed(boolean showed) {
                    isShowed = showed;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * A button entry with the same two fields as ButtonsBean; the two are kept as
                 * separate types for the two popup layouts.
                 */
                public static class ButtonsBeanX {

                    private String imageUrl;
                    private int gravity;

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public int getGravity() {
                        return gravity;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }

                    public void setGravity(int gravity) {
                        this.gravity = gravity;
                    }


                }
            }
        }

        /**
         * An introductory popup with the same text and color strings as PopWithButtonBean. It has
         * no image-button list, and it has getters and setters for all of its fields.
         */
        public static class IntroducePopBean {

            private String rightButtonTextColor;
            private String leftButtonText;
            private String leftButtonTextColor;
            private String rightButtonText;
            private String rightButtonBackgroundColor;
            private String imageUrl;
            private String leftButtonBackgroundColor;
            private String activityType;
            private String type;
            private String activityId;
            /**
             * Read from the JSON key "isShowed" like the others; setShowed lets callers mark this
             * popup in memory.
             */
            private boolean isShowed;
            private List<ActionsBean> actions;
            /**
             * Read from the JSON key "msg" and exposed through getMsgX and setMsgX.
             */
            @SerializedName("msg")
            private String msgX;

            public String getRightButtonTextColor() {
                return rightButtonTextColor;
            }

            public String getLeftButtonText() {
                return leftButtonText;
            }

            public String getLeftButtonTextColor() {
                return leftButtonTextColor;
            }

            public String getRightButtonText() {
                return rightButtonText;
            }

            public String getRightButtonBackgroundColor() {
                return rightButtonBackgroundColor;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLeftButtonBackgroundColor() {
                return leftButtonBackgroundColor;
            }

            public String getActivityType() {
                return activityType;
            }

            public String getType() {
                return type;
            }

            public String getActivityId() {
                return activityId;
            }

            public List<ActionsBean> getActions() {
                return actions;
            }

            public boolean isShowed() {
                return isShowed;
            }

            public void setShowed(boolean showed) {
                isShowed = showed;
            }

            public void setRightButtonTextColor(String rightButtonTextColor) {
                this.rightButtonTextColor = rightButtonTextColor;
            }

            public void setLeftButtonText(String leftButtonText) {
                this.leftButtonText = leftButtonText;
            }

            public void setLeftButtonTextColor(String leftButtonTextColor) {
                this.leftButtonTextColor = leftButtonTextColor;
            }

            public void setRightButtonText(String rightButtonText) {
                this.rightButtonText = rightButtonText;
            }

            public void setRightButtonBackgroundColor(String rightButtonBackgroundColor) {
                this.rightButtonBackgroundColor = rightButtonBackgroundColor;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setLeftButtonBackgroundColor(String leftButtonBackgroundColor) {
                this.leftButtonBackgroundColor = leftButtonBackgroundColor;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public void setActions(List<ActionsBean> actions) {
                this.actions = actions;
            }

            public String getMsgX() {
                return msgX;
            }

            public void setMsgX(String msgX) {
                this.msgX = msgX;
            }

        }

        /**
         * An action attached to a popup. All three popup kinds share this type, so a change to its
         * fields affects each of them.
         */
        public static class ActionsBean {

            private String actionName;
            private String actionType;
            /**
             * Gson fills an untyped map here: JSON numbers arrive as Double, nested objects as
             * maps and arrays as lists, so callers must cast each value they read.
             */
            private Map<String, Object> params;
            private String route;


            /**
             * A shared constant holding "noRemind". It is static, so Gson neither reads nor writes
             * it during parsing.
             */
            public static final String NO_REMIND = "noRemind";

            public String getActionName() {
                return actionName;
            }

            public String getActionType() {
                return actionType;
            }

            public Map<String, Object> getParams() {
                return params;
            }

            public String getRoute() {
                return route;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public void setActionType(String actionType) {
                this.actionType = actionType;
            }

            public void setParams(Map<String, Object> params) {
                this.params = params;
            }

            public void setRoute(String route) {
                this.route = route;
            }

            /**
             * A typed holder for the keys host, style, url and showAppBar. Because params is
             * declared as a Map, Gson never builds this class from a reply by itself; converting
             * needs a separate step.
             */
            public static class ParamsBean {

                private String host;
                private String style;
                private String url;
                /**
                 * An int while the other three are strings, so a JSON boolean under this key fails
                 * Gson's int parsing.
                 */
                private int showAppBar;

                public String getHost() {
                    return host;
                }

                public String getStyle() {
                    return style;
                }

                public String getUrl() {
                    return url;
                }

                public int getShowAppBar() {
                    return showAppBar;
                }

                public void setHost(String host) {
                    this.host = host;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setShowAppBar(int showAppBar) {
                    this.showAppBar = showAppBar;
                }
            }
        }
    }
}

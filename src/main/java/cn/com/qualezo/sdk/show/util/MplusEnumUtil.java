package cn.com.qualezo.sdk.show.util;

@SuppressWarnings("unused")
public class MplusEnumUtil {
    public enum CALENDAR_EVENT_PARAMETERS {
        description,
        location,
        summary,
        start,
        end
    }

    public enum STATES {
        /** spec：
         * <br> 广告未真正展示的加载状态
         * */
        loading,
        /** spec：
         * <br> 广告可以正常显示的默认状态
         * */
        DEFAULT,
        /** spec：
         * <br>广告处于展开状态
         * */
        expanded,
        /**
         * spec：
         * <br>广告处于调整大小状态
         */
        resized,
        /** spec：
         * <br>广告处于关闭状态
         * */
        hidden;

    }

    public enum EVENTS {
        /**
         * spec：
         * <br> JS初始化完毕
         * */
        ready,
        /**
         * spec：
         * <br> JS执行时出错
         * */
        error,
        /**
         * spec：
         * <br> 广告状态改变
         * */
        stateChange,
        /**
         * spec：
         * <br> 广告的可视状态改变
         * */
        viewableChange,
        /**
         * spec：
         * <br> 日历事件保存结果
         * */
        calendarAddedEvent,
        /**
         * spec：
         * <br> 图片添加完成
         * */
        pictureAdded,
        /**
         * spec：
         * <br> 广告尺寸发生变化
         * */
        sizeChange;

    }

    public enum PLACEMENT_TYPES {
        /**
         * spec：
         * <br>内联模式
         * */
        inline,
        /**
         * spec：
         * <br>弹出模式
         * */
        interstitial;
    }

    public enum EXPAND_PROPERTIES {
        /**
         * spec：
         * <br>广告在扩展时需要的宽度
         */
        width,
        /**
         * spec：
         * <br>广告在扩展时需要的高度
         */
        height,
        /**
         * spec：
         * <br>广告是否需要使用自定义的关闭按钮
         */
        useCustomClose,
        /**
         * spec：
         * <br>广告扩展时是否为模态
         */
        isModal

    }

    public enum RESIZE_PROPERTIES {
        /**
         * spec：
         * <br>广告在拉伸时需要的宽度
         */
        width,
        /**
         * spec：
         * <br>广告在拉伸时需要的高度
         */
        height,
        /**
         * spec：
         * <br>广告拉到特定尺寸情况下，重新定义关闭按钮的位置
         */
        customClosePosition,
        /**
         * spec：
         * <br>广告在拉伸时需要显示的位置的X轴偏移量
         */
        offsetX,
        /**
         * spec：
         * <br>广告在拉伸时需要显示的位置的Y轴偏移量
         */
        offsetY,
        /**
         * spec：
         * <br>是否允许广告超出屏幕
         */
        allowOffscreen
    }

    public enum RESIZE_CUSTOM_CLOSE_POSITION {
        /**
         * spec：
         * <br> 关闭按钮在左上角
         */
        top_left,
        /**
         * spec：
         * <br> 关闭按钮在右上角
         */
        top_right,
        /**
         * spec：
         * <br> 关闭按钮在中上
         */
        top_center,
        /**
         * spec：
         * <br> 关闭按钮在中间
         */
        center,
        /**
         * spec：
         * <br> 关闭按钮在左下角
         */
        bottom_left,
        /**
         * spec：
         * <br> 关闭按钮在右下角
         */
        bottom_right,
        /**
         * spec：
         * <br> 关闭按钮在中下角
         */
        bottom_center
    }

    public enum ORIENTATION_PROPERTIES {
        /**
         * spec：
         * <br>是否允许改变屏幕方向
         */
        allowOrientationChange,
        /**
         * spec：
         * <br>强制的屏幕方向
         */
        forceOrientation
    }

    public enum FORCE_ORIENTATION_PROPERTIES {
        /**
         * spec：
         * <br> 竖屏方向
         */
        portrait,

        /**
         * spec：
         * <br> 横屏方向
         */
        landscape,
        /**
         * spec：
         * <br> 不强制屏幕方向
         */
        none
    }

    public enum FEATURES {
        /** spec：
         * <br>是否支持sms功能
         * */
        sms,
        /**
         * spec：
         * <br>是否支持tel功能
         * */
        tel,
        /**
         * spec：
         * <br>是否支持calendar功能
         * */
        calendar,
        /**
         * spec：
         * <br>是否支持storePicture功能
         * */
        storePicture,
        /**
         * spec：
         * <br>是否支持内联视频功能
         * */
        inlineVideo;
    }
}

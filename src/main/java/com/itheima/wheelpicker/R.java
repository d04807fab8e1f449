package com.itheima.wheelpicker;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int wheel_atmospheric = 0x7f040460;
        public static final int wheel_curtain = 0x7f040461;
        public static final int wheel_curtain_color = 0x7f040462;
        public static final int wheel_curved = 0x7f040463;
        public static final int wheel_cyclic = 0x7f040464;
        public static final int wheel_data = 0x7f040465;
        public static final int wheel_indicator = 0x7f040466;
        public static final int wheel_indicator_color = 0x7f040467;
        public static final int wheel_indicator_size = 0x7f040468;
        public static final int wheel_item_align = 0x7f040469;
        public static final int wheel_item_space = 0x7f04046a;
        public static final int wheel_item_text_color = 0x7f04046b;
        public static final int wheel_item_text_size = 0x7f04046c;
        public static final int wheel_maximum_width_text = 0x7f04046d;
        public static final int wheel_maximum_width_text_position = 0x7f04046e;
        public static final int wheel_same_width = 0x7f04046f;
        public static final int wheel_selected_item_position = 0x7f040470;
        public static final int wheel_selected_item_text_color = 0x7f040471;
        public static final int wheel_visible_item_count = 0x7f040472;
    }

    public static final class dimen {
        private dimen() {}

        public static final int WheelIndicatorSize = 0x7f070000;
        public static final int WheelItemSpace = 0x7f070001;
        public static final int WheelItemTextSize = 0x7f070002;
        public static final int WheelMargins = 0x7f070003;
    }

    public static final class id {
        private id() {}

        public static final int center = 0x7f0900b3;
        public static final int left = 0x7f090183;
        public static final int right = 0x7f090227;
        public static final int wheel_date_picker_day = 0x7f090337;
        public static final int wheel_date_picker_day_tv = 0x7f090338;
        public static final int wheel_date_picker_month = 0x7f090339;
        public static final int wheel_date_picker_month_tv = 0x7f09033a;
        public static final int wheel_date_picker_year = 0x7f09033b;
        public static final int wheel_date_picker_year_tv = 0x7f09033c;
    }

    public static final class layout {
        private layout() {}

        public static final int view_wheel_date_picker = 0x7f0c00c9;
    }

    public static final class string {
        private string() {}

        public static final int Day = 0x7f0f0001;
        public static final int Month = 0x7f0f0002;
        public static final int Year = 0x7f0f0003;
    }

    public static final class array {
        private array() {}

        public static final int WheelArrayDefault = 0x7f030000;
        public static final int WheelArrayWeek = 0x7f030001;
    }

    public static final class styleable {
        private styleable() {}

        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_maximum_width_text = 13;
        public static final int WheelPicker_wheel_maximum_width_text_position = 14;
        public static final int WheelPicker_wheel_same_width = 15;
        public static final int WheelPicker_wheel_selected_item_position = 16;
        public static final int WheelPicker_wheel_selected_item_text_color = 17;
        public static final int WheelPicker_wheel_visible_item_count = 18;

        public static final int[] WheelPicker = {
            0x7f040460, 0x7f040461, 0x7f040462, 0x7f040463,
            0x7f040464, 0x7f040465, 0x7f040466, 0x7f040467,
            0x7f040468, 0x7f040469, 0x7f04046a, 0x7f04046b,
            0x7f04046c, 0x7f04046d, 0x7f04046e, 0x7f04046f,
            0x7f040470, 0x7f040471, 0x7f040472,
        };
    }
}

/*
 * Configuration model for a grouped chart. It holds a title, a ChartOptionsData block and the
 * MoreGroupBarResponseBean it is paired with. The block holds parallel-style lists of names,
 * sizes, colours and x labels, plus a list of sections. Each section holds a caption, an index and
 * a list of items with text, subtitle and tooltip strings. Every value comes in through setters,
 * and only some fields have getters.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.okhttp3.entity.response.MoreGroupBarResponseBean;

import java.util.List;

public class ChartOptions extends ChartBaseModel{

    /**
     * 标题
     */
    private String title;

    /**
     * 配置信息
     */
    private ChartOptionsData options;

    /**
     * The server's reply these options were built from; the markers read it.
     */
    private MoreGroupBarResponseBean response;

    public void setTitle(String title) {
        this.title = title;
    }

    public ChartOptionsData getOptions() {
        return options;
    }

    public void setOptions(ChartOptionsData options) {
        this.options = options;
    }

    public MoreGroupBarResponseBean getResponse() {
        return response;
    }

    public void setResponse(MoreGroupBarResponseBean response) {
        this.response = response;
    }

    /**
     * Holds the lists for one chart. All of them are null until their setters run, so readers get
     * null rather than an empty list before that.
     */
    public static class ChartOptionsData extends BaseModel{

        private List<String> names;
        private List<Integer> sizes;
        /**
         * One colour int per section, as in ChartDetail.ChartData.
         */
        private List<Integer> colors;
        private List<ChartOptionsSection> sections;
        /**
         * The x axis labels, one per item of a section.
         */
        private List<String> xLabels;

        public List<Integer> getColors() {
            return colors;
        }

        public void setColors(List<Integer> colors) {
            this.colors = colors;
        }

        public List<String> getXLabels() {
            return xLabels;
        }

        public void setXLabels(List<String> xLabels) {
            this.xLabels = xLabels;
        }

        public List<Integer> getSizes() {
            return sizes;
        }

        public void setSizes(List<Integer> sizes) {
            this.sizes = sizes;
        }

        public List<String> getNames() {
            return names;
        }

        public void setNames(List<String> names) {
            this.names = names;
        }

        public List<ChartOptionsSection> getSections() {
            return sections;
        }

        public void setSections(List<ChartOptionsSection> sections) {
            this.sections = sections;
        }

        /**
         * One group of items with a caption and a position. index is a boxed Integer, so it stays
         * null unless setIndex is called.
         */
        public static class ChartOptionsSection extends BaseModel{
            private String caption;
            private Integer index;
            private List<ChartOptionsItem> items;

            public void setIndex(Integer index) {
                this.index = index;
            }

            public void setCaption(String caption) {
                this.caption = caption;
            }

            public List<ChartOptionsItem> getItems() {
                return items;
            }

            public void setItems(List<ChartOptionsItem> items) {
                this.items = items;
            }

            /**
             * One entry within a section. Of its three strings, only text has a getter; subtitle
             * and tooltip can only be written.
             */
            public static class ChartOptionsItem extends BaseModel{
                private String text;
                private String subtitle;
                private String tooltip;

                public void setTooltip(String tooltip) {
                    this.tooltip = tooltip;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }
}

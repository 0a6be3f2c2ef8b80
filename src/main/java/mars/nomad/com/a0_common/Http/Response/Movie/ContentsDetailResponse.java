/*
 * Holds the reply to a request for one episode's detail: the episode itself, its subtitle rows,
 * its comments, a list of related episodes and a completion record, on top of the fields of
 * BaseResponseModel. Nothing here computes anything; each getter hands back the stored reference
 * as is, so callers share the same list objects.
 */
package mars.nomad.com.a0_common.Http.Response.Movie;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.CommentDataModel;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.DataModel.EpisodeTestCompleteDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class ContentsDetailResponse extends BaseResponseModel {
    private EpisodeDataModel episodeData;
    /**
     * Subtitle rows use KLSubTitle, the same type that lives in the Room database package.
     */
    private List<KLSubTitle> subtitleList;
    private List<CommentDataModel> commentList;
    private List<EpisodeDataModel> referEpisodeList;
    /**
     * Its setter is private, so code outside this class can read this value but cannot assign it.
     */
    private EpisodeTestCompleteDataModel completeData;
    public EpisodeDataModel getEpisodeData() {
        return episodeData;
    }

    public void setEpisodeData(EpisodeDataModel episodeData) {
        this.episodeData = episodeData;
    }

    public List<KLSubTitle> getSubtitleList() {
        return subtitleList;
    }

    public void setSubtitleList(List<KLSubTitle> subtitleList) {
        this.subtitleList = subtitleList;
    }

    public List<CommentDataModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentDataModel> commentList) {
        this.commentList = commentList;
    }

    public List<EpisodeDataModel> getReferEpisodeList() {
        return referEpisodeList;
    }

    public void setReferEpisodeList(List<EpisodeDataModel> referEpisodeList) {
        this.referEpisodeList = referEpisodeList;
    }

    public EpisodeTestCompleteDataModel getCompleteData() {
        return completeData;
    }

    private void setCompleteData(EpisodeTestCompleteDataModel completeData) {
        this.completeData = completeData;
    }

    @Override
    public String toString() {
        // Covers every field except completeData; the lists print through their elements' own
        // toString.
        return "ContentsDetailResponse{" +
                "episodeData=" + episodeData +
                ", subtitleList=" + subtitleList +
                ", commentList=" + commentList +
                ", referEpisodeList=" + referEpisodeList +
                '}';
    }
}

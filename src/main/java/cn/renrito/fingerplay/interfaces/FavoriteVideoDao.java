/*
 * Declares storage operations for favorite video records keyed by an int video id, with listing
 * paged by a start index and a page size.
 */
package cn.renrito.fingerplay.interfaces;

import cn.renrito.fingerplay.domain.FavoriteVideoes;

import java.util.List;

public interface FavoriteVideoDao {
	public boolean insertFavoriteVideoes(FavoriteVideoes favoriteVideoes);
	public List<FavoriteVideoes> allFavoriteVideoes(int startIndex,int pageSize);
	public int getCount();
	public FavoriteVideoes getFavoriteVideoesById(int vid);
	public boolean deleteById(int _vid);
	public boolean hasCollect(int vid);
}

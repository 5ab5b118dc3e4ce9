package com.top_logic.ai.vector.index;

import dev.langchain4j.data.document.Metadata;
import dev.langchain4j.data.segment.TextSegment;
import dev.langchain4j.model.embedding.EmbeddingModel;
import dev.langchain4j.model.embedding.onnx.allminilml6v2q.AllMiniLmL6V2QuantizedEmbeddingModel;
import dev.langchain4j.store.embedding.EmbeddingMatch;
import dev.langchain4j.store.embedding.EmbeddingSearchRequest;
import dev.langchain4j.store.embedding.EmbeddingStore;
import dev.langchain4j.store.embedding.inmemory.InMemoryEmbeddingStore;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stores the text of documents as embeddings and finds the passages nearest in meaning to a query.
 */
public class VectorIndex {
	private static final VectorIndex INSTANCE = new VectorIndex();

	private final EmbeddingModel _embeddingModel = new AllMiniLmL6V2QuantizedEmbeddingModel();

	private final EmbeddingStore<TextSegment> _embeddingStore = new InMemoryEmbeddingStore<>();

	/**
	 * The one shared index: what one caller stores, the next finds.
	 */
	public static VectorIndex getInstance() {
		return INSTANCE;
	}

	/**
	 * The id of the document with the given name, the same on every call and run.
	 */
	public UUID getDocumentUUID(String name) {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Embeds the text under "content" and stores it with the given document id in its metadata.
	 */
	public void storeToVectorStore(String documentId, Map<String, Object> content) {
		TextSegment segment = TextSegment.from((String) content.get("content"), Metadata.from("documentId", documentId));
		_embeddingStore.add(_embeddingModel.embed(segment).content(), segment);
	}

	/**
	 * The stored segments nearest in meaning to the query, best first.
	 */
	public List<EmbeddingMatch<TextSegment>> searchVectorIndex(String query) {
		EmbeddingSearchRequest request = EmbeddingSearchRequest.builder()
			.queryEmbedding(_embeddingModel.embed(query).content())
			.build();
		return _embeddingStore.search(request).matches();
	}
}
